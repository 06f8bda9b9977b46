// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

public interface com_normevel_kingsflight_model_realms_OptionRealmProxyInterface {
    boolean realmGet$enabled();
    void realmSet$enabled(boolean v);
    String realmGet$key();
    String realmGet$value();
    void realmSet$value(String v);
    void realmSet$key(String v);
}
