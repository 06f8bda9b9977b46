/*
 * Stores a label, a color and an integer weight as a Realm model. The public getters read each
 * value through its realmGet$ accessor so that a proxy can serve stored data.
 */
package com.normevel.kingsflight.model.realms;

import io.realm.RealmObject;
import io.realm.com_normevel_kingsflight_model_realms_TagRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Tag extends RealmObject implements com_normevel_kingsflight_model_realms_TagRealmProxyInterface {
   private String label;
   private String color;
   private int weight;

   /**
    * The only constructor leaves label and color null and weight 0. Values are set through the
    * realmSet$ methods.
    */
   public Tag() {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

   }

   @Override
   public int realmGet$weight() {
      return this.weight;
   }

   @Override
   public void realmSet$color(String color) {
      this.color = color;
   }

   public String getLabel() {
      return this.realmGet$label();
   }

   @Override
   public String realmGet$color() {
      return this.color;
   }

   public String getColor() {
      return this.realmGet$color();
   }

   /**
    * Returns 0 for an instance whose weight was never set.
    */
   public int getWeight() {
      return this.realmGet$weight();
   }

   @Override
   public String realmGet$label() {
      return this.label;
   }

   @Override
   public void realmSet$label(String label) {
      this.label = label;
   }

   @Override
   public void realmSet$weight(int weight) {
      this.weight = weight;
   }
}
