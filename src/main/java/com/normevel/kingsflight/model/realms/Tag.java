package com.normevel.kingsflight.model.realms;

import io.realm.RealmObject;
import io.realm.c2;
import io.realm.internal.RealmObjectProxy;

public class Tag extends RealmObject implements c2 {
   private String label;
   private String color;
   private int weight;

   public Tag() {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

   }

   @Override
   public int B0() {
      return this.weight;
   }

   @Override
   public void X(String color) {
      this.color = color;
   }

   public String getLabel() {
      return this.g();
   }

   @Override
   public String b0() {
      return this.color;
   }

   public String getColor() {
      return this.b0();
   }

   public int getWeight() {
      return this.B0();
   }

   @Override
   public String g() {
      return this.label;
   }

   @Override
   public void d(String label) {
      this.label = label;
   }

   @Override
   public void j0(int weight) {
      this.weight = weight;
   }
}
