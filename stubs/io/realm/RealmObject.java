// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

public abstract class RealmObject {
    public RealmObject() {}
    public void deleteFromRealm() { Realm.remove(this); }
}
