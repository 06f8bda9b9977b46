// Stand-in for Firebase Realtime Database (not served here): the process-wide in-memory tree, listeners and value mapping.
package com.google.firebase.database;

import android.os.*;
import com.google.android.gms.tasks.*;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.*;

@SuppressWarnings({"unchecked", "rawtypes"})
final class Tree {
    private static final Object LOCK = new Object();
    private static final Map<String, Object> ROOT = new LinkedHashMap<>();
    private static final List<Reg> REGS = new ArrayList<>();
    private static final String CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastTime, counter;

    private static final class Reg {
        final Query q; final Object l; final boolean single;
        Map<String, Object> last = new LinkedHashMap<>();
        Reg(Query q, Object l, boolean single) { this.q = q; this.l = l; this.single = single; }
    }

    static List<String> segs(String path) {
        List<String> out = new ArrayList<>(Arrays.asList(path.split("/")));
        out.removeIf(String::isEmpty);
        return out;
    }

    static String join(String a, String b) { return String.join("/", segs(a + "/" + b)); }

    static Object at(Object node, String path) {
        for (String s : segs(path)) node = node instanceof Map ? ((Map) node).get(s) : null;
        return node;
    }

    /** Push id: 8 chars of time, 6 of a counter (so ids sort chronologically), 6 random. */
    static synchronized String pushKey() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime);
        StringBuilder sb = new StringBuilder();
        for (int i = 7; i >= 0; i--) sb.append(CHARS.charAt((int) (lastTime >>> (6 * i)) & 63));
        counter++;
        for (int i = 5; i >= 0; i--) sb.append(CHARS.charAt((int) (counter >>> (6 * i)) & 63));
        for (int i = 0; i < 6; i++) sb.append(CHARS.charAt(ThreadLocalRandom.current().nextInt(64)));
        return sb.toString();
    }

    /** Firebase key order: 32-bit integer keys numerically first, then the others as strings. */
    static int keyCmp(String a, String b) {
        boolean x = a.matches("-?(0|[1-9][0-9]{0,8})"), y = b.matches("-?(0|[1-9][0-9]{0,8})");
        return x && y ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : x != y ? (x ? -1 : 1) : a.compareTo(b);
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? ((Boolean) v ? 2 : 1) : v instanceof Number ? 3 : v instanceof String ? 4 : 5;
    }

    /** Firebase value order: null, false, true, numbers, strings, objects. */
    static int valCmp(Object a, Object b) {
        int r = Integer.compare(rank(a), rank(b));
        if (r != 0 || a == null) return r;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    static List<String> keys(Map<String, Object> m) {
        List<String> k = new ArrayList<>(m.keySet());
        k.sort(Tree::keyCmp);
        return k;
    }

    private static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = new LinkedHashMap<>();
        ((Map<String, Object>) v).forEach((k, x) -> m.put(k, copy(x)));
        return m;
    }

    /** Sets (or with null removes, pruning emptied parents) the value at path. */
    private static void put(Map<String, Object> m, List<String> p, Object v) {
        String k = p.get(0);
        if (p.size() == 1) {
            if (v == null) m.remove(k); else m.put(k, v);
            return;
        }
        Object c = m.get(k);
        if (!(c instanceof Map)) {
            if (v == null) return;
            m.put(k, c = new LinkedHashMap<>());
        }
        put((Map) c, p.subList(1, p.size()), v);
        if (((Map) c).isEmpty()) m.remove(k);
    }

    static Task<Void> write(Map<String, Object> updates) {
        TaskCompletionSource<Void> t = new TaskCompletionSource<>();
        try {
            Map<String, Object> conv = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : updates.entrySet()) conv.put(e.getKey(), toTree(e.getValue()));
            synchronized (LOCK) {
                conv.forEach((path, v) -> {
                    if (!path.isEmpty()) put(ROOT, segs(path), v);
                    else { ROOT.clear(); if (v instanceof Map) ROOT.putAll((Map) v); }
                });
                // Every listener at, above or below a written path is notified, so value listeners
                // fire even when their data is unchanged, which Firebase does not do.
                for (Reg r : REGS)
                    for (String p : conv.keySet()) {
                        String q = r.q.path;
                        if (p.isEmpty() || q.isEmpty() || p.equals(q) || p.startsWith(q + "/") || q.startsWith(p + "/")) { fire(r); break; }
                    }
            }
            t.setResult(null);
        } catch (Exception e) {
            // A value that cannot be converted fails the returned task here; Firebase throws it
            // from the write call.
            t.setException(e instanceof DatabaseException ? e : new DatabaseException(String.valueOf(e)));
        }
        return t.getTask();
    }

    static void listen(Query q, Object l, boolean single) {
        synchronized (LOCK) {
            Reg r = new Reg(q, l, single);
            if (!single) REGS.add(r);
            fire(r);
        }
    }

    static void unlisten(Object l) {
        synchronized (LOCK) { REGS.removeIf(r -> r.l == l); }
    }

    /** Posts the events for r's current view: a value snapshot, or the child changes since its last view. */
    private static void fire(Reg r) {
        Object v = r.q.view(copy(at(ROOT, r.q.path)));
        DatabaseReference ref = r.q.getRef();
        if (r.l instanceof ValueEventListener) {
            DataSnapshot s = new DataSnapshot(ref, v, true);
            post(r, () -> ((ValueEventListener) r.l).onDataChange(s));
            return;
        }
        ChildEventListener cl = (ChildEventListener) r.l;
        Map<String, Object> old = r.last, now = v instanceof Map ? (Map) v : new LinkedHashMap<>();
        r.last = now;
        old.forEach((k, o) -> {
            DataSnapshot s = new DataSnapshot(ref.child(k), o, false);
            if (!now.containsKey(k)) post(r, () -> cl.onChildRemoved(s));
        });
        String prev = null;
        // Only added, changed and removed events are raised here; onChildMoved never fires, unlike
        // Firebase when a child's order changes.
        for (Map.Entry<String, Object> e : now.entrySet()) {
            DataSnapshot s = new DataSnapshot(ref.child(e.getKey()), e.getValue(), false);
            String p = prev;
            Object o = old.get(e.getKey());
            if (o == null) post(r, () -> cl.onChildAdded(s, p));
            else if (!o.equals(e.getValue())) post(r, () -> cl.onChildChanged(s, p));
            prev = e.getKey();
        }
    }

    private static void post(Reg r, Runnable x) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean live;
            synchronized (LOCK) { live = r.single || REGS.contains(r); }
            if (live) x.run();
        });
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (; c != null && c != Object.class && !c.getName().startsWith("java."); c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.getName().contains("$")
                        || f.isAnnotationPresent(Exclude.class) || !seen.add(f.getName())) continue;
                f.setAccessible(true);
                out.add(f);
            }
        return out;
    }

    /** A written value in tree form: nested maps without nulls or empty maps; leaves String, Long, Double, Boolean. */
    static Object toTree(Object v) throws IllegalAccessException {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            boolean whole = !(v instanceof Double || v instanceof Float) || d == Math.rint(d) && Math.abs(d) < 9e15;
            return whole ? (Object) ((Number) v).longValue() : (Object) d;
        }
        if (v instanceof Enum) return ((Enum) v).name();
        Map<String, Object> m = new LinkedHashMap<>();
        if (v instanceof Map) {
            // The timestamp placeholder becomes this device's clock at write time, where Firebase
            // uses the server's.
            if (((Map) v).size() == 1 && "timestamp".equals(((Map) v).get(".sv"))) return System.currentTimeMillis();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put(String.valueOf(e.getKey()), toTree(e.getValue()));
        } else if (v instanceof Collection) {
            for (Object x : (Collection) v) m.put(String.valueOf(m.size()), toTree(x));
        } else {
            // Objects are written from all declared fields, private ones included, with getters
            // ignored; Firebase reads public getters and public fields.
            for (Field f : fields(v.getClass())) m.put(f.getName(), toTree(f.get(v)));
        }
        m.values().removeIf(Objects::isNull);
        return m.isEmpty() ? null : m;
    }

    /** Tree form to plain Java: maps keyed "0".."n-1" become lists. */
    static Object plain(Object v, boolean ordered) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = (Map) v, out = new LinkedHashMap<>();
        for (String k : ordered ? m.keySet() : keys(m)) out.put(k, plain(m.get(k), false));
        // Only keys exactly 0..n-1 give a list. Firebase also makes a list, with null gaps, when
        // more than half the indices up to the highest key are present.
        for (int i = 0; i < m.size(); i++) if (!m.containsKey(String.valueOf(i))) return out;
        return new ArrayList<>(out.values());
    }

    static Object fromTree(Object t, Type type) throws ReflectiveOperationException {
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        Class<?> c = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType()
                : type instanceof Class ? type : Object.class);
        if (t == null || c == Object.class) return plain(t, false);
        // Any non-map value becomes its text for a String target, where Firebase's mapper throws.
        if (c == String.class && !(t instanceof Map)) return String.valueOf(t);
        if ((c == Boolean.class || c == boolean.class) && t instanceof Boolean) return t;
        if (t instanceof Number) {
            Number n = (Number) t;
            if (c == long.class || c == Long.class) return n.longValue();
            // Out-of-range numbers are truncated by intValue here, where Firebase throws.
            if (c == int.class || c == Integer.class) return n.intValue();
            if (c == double.class || c == Double.class) return n.doubleValue();
            if (c == float.class || c == Float.class) return n.floatValue();
        }
        if (c.isEnum() && t instanceof String) return Enum.valueOf((Class) c, (String) t);
        if (!(t instanceof Map) || c.isPrimitive() || c.getName().startsWith("java.lang."))
            throw new DatabaseException("Can't convert " + t.getClass().getName() + " to " + c.getName());
        Map<String, Object> m = (Map) t;
        boolean isMap = Map.class.isAssignableFrom(c);
        if (isMap || Collection.class.isAssignableFrom(c)) {
            Object out = !c.isInterface() && !Modifier.isAbstract(c.getModifiers()) ? newInstance(c)
                    : isMap ? new LinkedHashMap<>() : Set.class.isAssignableFrom(c) ? new LinkedHashSet<>() : new ArrayList<>();
            Type vt = args.length > 0 ? args[args.length - 1] : Object.class;
            for (String k : keys(m)) {
                Object x = fromTree(m.get(k), vt);
                if (isMap) ((Map) out).put(k, x); else ((Collection) out).add(x);
            }
            return out;
        }
        Object o = newInstance(c);
        for (Field f : fields(c)) {
            Object x = fromTree(m.get(f.getName()), f.getGenericType());
            if (x != null) f.set(o, x);
        }
        return o;
    }

    private static Object newInstance(Class<?> c) throws ReflectiveOperationException {
        Constructor<?> k = c.getDeclaredConstructor();
        k.setAccessible(true);
        return k.newInstance();
    }
}
