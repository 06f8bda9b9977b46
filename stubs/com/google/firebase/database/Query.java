// Stand-in for Firebase Realtime Database's Query: ordering, filtering and listeners over the in-memory tree.
package com.google.firebase.database;

import java.util.*;

public class Query {
    final String path;
    private int order; // 0 none, 2 child
    private String by;
    private Object start, eq;
    Query(String path) { this.path = path; }
    private Query copy() {
        Query q = new Query(path);
        q.order = order; q.by = by; q.start = start; q.eq = eq;
        return q;
    }

    public DatabaseReference getRef() { return new DatabaseReference(path); }
    /**
     * A second orderByChild just replaces the earlier child here; Firebase rejects a second
     * orderBy call.
     */
    public Query orderByChild(String child) { Query q = copy(); q.order = 2; q.by = child; return q; }
    public Query startAt(double value) { Query q = copy(); q.start = value; return q; }
    public Query equalTo(String value) { Query q = copy(); q.eq = value; return q; }
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Tree.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) { Tree.listen(this, listener, true); }
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Tree.listen(this, listener, false);
        return listener;
    }

    /**
     * Removes the listener from every query it was added through, not only from this query's
     * location as Firebase does.
     */
    public void removeEventListener(ValueEventListener listener) { Tree.unlisten(listener); }
    public void removeEventListener(ChildEventListener listener) { Tree.unlisten(listener); }
    private int cmp(Object v, Object bound) {
        return order == 2 ? Tree.valCmp(v, bound) : Tree.keyCmp(String.valueOf(v), String.valueOf(bound));
    }

    /** The location's value as this query sees it: children filtered and ordered (a LinkedHashMap), or null. */
    @SuppressWarnings("unchecked")
    Object view(Object raw) {
        boolean filtered = start != null || eq != null;
        if (!(raw instanceof Map)) return filtered ? null : raw;
        List<Map.Entry<String, Object>> es = new ArrayList<>(((Map<String, Object>) raw).entrySet());
        es.sort((a, b) -> {
            int c = order == 2 ? Tree.valCmp(Tree.at(a.getValue(), by), Tree.at(b.getValue(), by)) : 0;
            return c != 0 ? c : Tree.keyCmp(a.getKey(), b.getKey());
        });
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> e : es) {
            Object v = order == 2 ? Tree.at(e.getValue(), by) : e.getKey();
            if (filtered && (v == null || start != null && cmp(v, start) < 0 || eq != null && cmp(v, eq) != 0)) continue;
            kept.add(e);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : kept) out.put(e.getKey(), e.getValue());
        return out.isEmpty() ? null : out;
    }
}
