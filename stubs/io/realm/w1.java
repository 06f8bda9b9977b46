// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

public interface w1 {
    long I1();
    com.normevel.kingsflight.model.realms.User realmGet$user();
    void y0(long v);
    void realmSet$user(com.normevel.kingsflight.model.realms.User v);
}
