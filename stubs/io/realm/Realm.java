// Stand-in for Realm (native engine can't load on the JVM): one in-memory object store per process.
package io.realm;

import android.content.Context;
import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Field;
import java.util.*;

/**
 * Keeps objects in one process-wide in-memory map rather than a database file, so nothing persists
 * across runs.
 */
public class Realm {
    static final Map<Class<?>, List<Object>> STORE = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final Realm INSTANCE = new Realm();
    private static RealmConfiguration config;
    public interface Transaction { void execute(Realm realm); }
    private Realm() {}
    public static void init(Context context) {}
    public static void setDefaultConfiguration(RealmConfiguration configuration) { config = configuration; }
    public static Realm getDefaultInstance() { return INSTANCE; }
    public <E> RealmQuery<E> where(Class<E> clazz) { return new RealmQuery<>(clazz); }
    /**
     * Runs the block directly, with no rollback if it throws.
     */
    public void executeTransaction(Transaction transaction) { transaction.execute(this); }
    /**
     * Returns the caller's own object, not a managed copy; a matching primary key replaces the
     * stored entry.
     */
    public <E> E copyToRealmOrUpdate(E obj) {
        Field key = primaryKey(obj.getClass());
        synchronized (STORE) {
            List<Object> list = STORE.computeIfAbsent(obj.getClass(), c -> new ArrayList<>());
            for (int i = 0; i < list.size(); i++) {
                Object o = list.get(i);
                if (o == obj) return obj;
                if (key != null && Objects.equals(read(o, key), read(obj, key))) {
                    list.set(i, obj);
                    return obj;
                }
            }
            list.add(obj);
        }
        return obj;
    }
    public void deleteAll() { STORE.clear(); }
    static void remove(Object obj) {
        synchronized (STORE) {
            List<Object> list = STORE.get(obj.getClass());
            if (list != null) list.removeIf(o -> o == obj);
        }
    }
    static List<Object> snapshot(Class<?> clazz) {
        synchronized (STORE) {
            List<Object> list = STORE.get(clazz);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }
    private static Field primaryKey(Class<?> c) {
        for (; c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.isAnnotationPresent(PrimaryKey.class)) { f.setAccessible(true); return f; }
        return null;
    }
    private static Object read(Object o, Field f) {
        try { return f.get(o); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
    // Reads a field path "a.b" by reflection; null once a step is null.
    static Object value(Object obj, String path) {
        for (String name : path.split("\\.")) {
            if (obj == null) return null;
            Field f = null;
            for (Class<?> c = obj.getClass(); c != null && f == null; c = c.getSuperclass())
                try { f = c.getDeclaredField(name); } catch (NoSuchFieldException ignored) {}
            if (f == null) throw new IllegalArgumentException("No field '" + name + "' in " + obj.getClass().getName());
            f.setAccessible(true);
            obj = read(obj, f);
        }
        return obj;
    }
}
