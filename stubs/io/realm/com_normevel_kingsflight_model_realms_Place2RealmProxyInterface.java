// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

public interface com_normevel_kingsflight_model_realms_Place2RealmProxyInterface {
    String realmGet$address();
    double realmGet$lat();
    double realmGet$lng();
    String realmGet$name();
    String realmGet$latText();
    String realmGet$lngText();
    void realmSet$address(String v);
    void realmSet$lat(double v);
    void realmSet$lng(double v);
    void realmSet$name(String v);
    void realmSet$latText(String v);
    void realmSet$lngText(String v);
}
