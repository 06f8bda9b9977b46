// Stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.*;
import java.util.*;

public class DatabaseReference extends Query {
    DatabaseReference(String path) { super(path); }
    public DatabaseReference child(String pathString) { return new DatabaseReference(Tree.join(path, pathString)); }
    public DatabaseReference push() { return child(Tree.pushKey()); }
    public String getKey() { return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1); }
    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(path.substring(0, Math.max(0, path.lastIndexOf('/'))));
    }

    /**
     * Applies at once and returns a completed task; Firebase's task completes only when the server
     * confirms the write.
     */
    public Task<Void> setValue(Object value) {
        Map<String, Object> u = new HashMap<>();
        u.put(path, value);
        return Tree.write(u);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> u = new LinkedHashMap<>();
        update.forEach((k, v) -> u.put(Tree.join(path, k), v));
        return Tree.write(u);
    }

    public Task<Void> removeValue() { return setValue(null); }
    @Override
    public String toString() { return "/" + path; }
}
