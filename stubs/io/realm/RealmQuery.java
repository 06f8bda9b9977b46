// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

import java.util.*;
import java.util.function.Predicate;

/**
 * Records each condition as a Java predicate over reflected field values and applies it only when
 * results are read, instead of through Realm's native query engine.
 */
public class RealmQuery<E> {
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private final List<Object[]> sorts = new ArrayList<>();
    RealmQuery(Class<E> clazz) { this.clazz = clazz; }
    private RealmQuery<E> add(String field, Predicate<Object> test) {
        conditions.add(o -> test.test(Realm.value(o, field)));
        return this;
    }
    public RealmQuery<E> equalTo(String field, String value) { return add(field, v -> Objects.equals(v, value)); }
    public RealmQuery<E> equalTo(String field, Boolean value) { return add(field, v -> Objects.equals(v, value)); }
    public RealmQuery<E> contains(String field, String value, Case casing) {
        return add(field, v -> {
            if (!(v instanceof String) || value == null) return false;
            if (casing != Case.INSENSITIVE) return ((String) v).contains(value);
            return ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
        });
    }
    public RealmQuery<E> in(String field, String[] values) {
        List<String> list = Arrays.asList(values);
        return add(field, list::contains);
    }
    public RealmQuery<E> in(String field, Integer[] values) {
        return add(field, v -> Arrays.stream(values).anyMatch(n -> same(v, n)));
    }
    public RealmQuery<E> sort(String field, Sort order) {
        sorts.add(new Object[]{field, order});
        return this;
    }
    public RealmResults<E> findAll() { return new RealmResults<>(clazz, new ArrayList<>(conditions), new ArrayList<>(sorts)); }
    public E findFirst() {
        List<E> all = findAll().compute();
        return all.isEmpty() ? null : all.get(0);
    }
    private static boolean same(Object v, Number n) { return v instanceof Number && n != null ? cmp((Number) v, n) == 0 : Objects.equals(v, n); }
    private static int cmp(Number a, Number b) {
        if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float)
            return Double.compare(a.doubleValue(), b.doubleValue());
        return Long.compare(a.longValue(), b.longValue());
    }
}
