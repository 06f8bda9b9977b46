package com.normevel.kingsflight.model.realms;

import io.realm.RealmObject;
import io.realm.e2;
import io.realm.internal.RealmObjectProxy;

public class Option extends RealmObject implements e2 {
   private String key;
   private String value;
   private boolean enabled;

   public Option() {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

   }

   public Option(String key, String value, boolean enabled) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.d(key);
      this.X(value);
      this.E0(enabled);
   }

   @Override
   public boolean C1() {
      return this.enabled;
   }

   public String getKey() {
      return this.g();
   }

   public String getValue() {
      return this.b0();
   }

   @Override
   public void E0(boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public String g() {
      return this.key;
   }

   @Override
   public String b0() {
      return this.value;
   }

   @Override
   public void X(String value) {
      this.value = value;
   }

   @Override
   public void d(String key) {
      this.key = key;
   }
}
