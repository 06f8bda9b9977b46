// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

public interface com_normevel_kingsflight_model_realms_UserScoreRealmProxyInterface {
    long realmGet$score();
    com.normevel.kingsflight.model.realms.User realmGet$user();
    void realmSet$score(long v);
    void realmSet$user(com.normevel.kingsflight.model.realms.User v);
}
