// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

public interface com_normevel_kingsflight_model_realms_RouteRealmProxyInterface {
    String realmGet$routeId();
    io.realm.RealmList realmGet$points();
    void realmSet$routeId(String v);
    void realmSet$points(io.realm.RealmList v);
    String realmGet$title();
    void realmSet$title(String v);
}
