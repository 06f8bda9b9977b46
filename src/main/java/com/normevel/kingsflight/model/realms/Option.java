/*
 * Stores a key, a string value and an enabled flag as a Realm model. The getters read through the
 * realmGet$ accessors so that a proxy can supply stored values.
 */
package com.normevel.kingsflight.model.realms;

import io.realm.RealmObject;
import io.realm.com_normevel_kingsflight_model_realms_OptionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Option extends RealmObject implements com_normevel_kingsflight_model_realms_OptionRealmProxyInterface {
   private String key;
   private String value;
   private boolean enabled;

   public Option() {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

   }

   /**
    * Sets all three fields through their realmSet$ methods after the proxy context is injected. A
    * null key or value is stored as given.
    */
   public Option(String key, String value, boolean enabled) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.realmSet$key(key);
      this.realmSet$value(value);
      this.realmSet$enabled(enabled);
   }

   /**
    * In this class the flag can be read only through this accessor, while getKey and getValue wrap
    * the other two.
    */
   @Override
   public boolean realmGet$enabled() {
      return this.enabled;
   }

   public String getKey() {
      return this.realmGet$key();
   }

   public String getValue() {
      return this.realmGet$value();
   }

   @Override
   public void realmSet$enabled(boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public String realmGet$key() {
      return this.key;
   }

   @Override
   public String realmGet$value() {
      return this.value;
   }

   @Override
   public void realmSet$value(String value) {
      this.value = value;
   }

   @Override
   public void realmSet$key(String key) {
      this.key = key;
   }
}
