// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {}
    @SafeVarargs
    public RealmList(E... items) { super(Arrays.asList(items)); }
}
