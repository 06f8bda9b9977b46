// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

public interface q1 {
    String d0();
    io.realm.RealmList k0();
    void M(String v);
    void O0(io.realm.RealmList v);
    String J0();
    void S0(String v);
}
