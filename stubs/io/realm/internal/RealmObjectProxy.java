// Stand-in for Realm (native engine can't load on the JVM).
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
