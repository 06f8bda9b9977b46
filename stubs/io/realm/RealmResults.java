// Stand-in for Realm (native engine can't load on the JVM): live results, re-queried on every access.
package io.realm;

import java.util.*;
import java.util.function.Predicate;

public class RealmResults<E> extends AbstractList<E> {
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions;
    private final List<Object[]> sorts; // {field, Sort}, first is primary
    RealmResults(Class<E> clazz, List<Predicate<Object>> conditions, List<Object[]> sorts) {
        this.clazz = clazz;
        this.conditions = conditions;
        this.sorts = sorts;
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    List<E> compute() {
        List<E> out = new ArrayList<>();
        outer:
        for (Object o : Realm.snapshot(clazz)) {
            for (Predicate<Object> c : conditions) if (!c.test(o)) continue outer;
            out.add((E) o);
        }
        Comparator<E> order = null;
        for (Object[] s : sorts) {
            String field = (String) s[0];
            Comparator<E> c = (a, b) -> {
                Object x = Realm.value(a, field), y = Realm.value(b, field);
                return x == null ? (y == null ? 0 : -1) : y == null ? 1 : ((Comparable) x).compareTo(y);
            };
            if (s[1] == Sort.DESCENDING) c = c.reversed();
            order = order == null ? c : order.thenComparing(c);
        }
        if (order != null) out.sort(order);
        return out;
    }
    /**
     * Each get, size and iterator call runs compute again over the whole store, while Realm keeps
     * its results in the native engine, so a loop pays for one query per index.
     */
    @Override public E get(int index) { return compute().get(index); }
    @Override public int size() { return compute().size(); }
    @Override public Iterator<E> iterator() { return Collections.unmodifiableList(compute()).iterator(); }
}
