// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

public interface com_normevel_kingsflight_model_realms_TagRealmProxyInterface {
    int realmGet$weight();
    void realmSet$color(String v);
    String realmGet$color();
    String realmGet$label();
    void realmSet$label(String v);
    void realmSet$weight(int v);
}
