// Stand-in for Firebase Realtime Database's DataSnapshot: an immutable copy of a location's data.
package com.google.firebase.database;

import java.util.*;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;
    private final boolean ordered;
    DataSnapshot(DatabaseReference ref, Object value, boolean ordered) {
        this.ref = ref; this.value = value; this.ordered = ordered;
    }

    public boolean exists() { return value != null; }
    public String getKey() { return ref.getKey(); }
    public DatabaseReference getRef() { return ref; }
    public Object getValue() { return Tree.plain(value, ordered); }
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        try {
            return (T) Tree.fromTree(value, valueType);
        } catch (ReflectiveOperationException | ClassCastException | IllegalArgumentException e) {
            throw new DatabaseException("Could not map " + ref + " to " + valueType.getName() + ": " + e);
        }
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) value;
            for (String k : ordered ? m.keySet() : Tree.keys(m)) out.add(new DataSnapshot(ref.child(k), m.get(k), false));
        }
        return out;
    }

    public DataSnapshot child(String path) { return new DataSnapshot(ref.child(path), Tree.at(value, path), false); }
}
