package com.normevel.kingsflight.model.realms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.Exclude;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.s1;

import java.util.HashMap;

public class Place2 extends RealmObject implements Parcelable, s1 {
   private String address;
   private double lat;
   private double lng;
   private String name;
   private String latText;
   private String lngText;
   public static final Creator<Place2> CREATOR = new Creator<Place2>() {
      @Override
      public Place2 createFromParcel(Parcel in) {
         return new Place2(in);
      }

      @Override
      public Place2[] newArray(int size) {
         return new Place2[size];
      }
   };

   public Place2() {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

   }

   public Place2(double lat, double lng, String address, String name) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.Q1(lat);
      this.s1(lng);
      this.u0(address);
      this.M(name);
   }

   protected Place2(Parcel in) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.Q1(in.readDouble());
      this.s1(in.readDouble());
      this.u0(in.readString());
      this.M(in.readString());
      this.u1(in.readString());
      this.q1(in.readString());
   }

   public Place2(String address, String name, String latText, String lngText) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.u0(address);
      this.M(name);
      this.u1(latText);
      this.q1(lngText);
   }

   public String getAddress() {
      return this.l1();
   }

   public double getLat() {
      return this.c1();
   }

   public String getLatText() {
      return this.E1();
   }

   @Exclude
   public LatLng toLatLng() {
      return new LatLng(this.c1(), this.A1());
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      parcel.writeDouble(this.c1());
      parcel.writeDouble(this.A1());
      parcel.writeString(this.l1());
      parcel.writeString(this.d0());
      parcel.writeString(this.E1());
      parcel.writeString(this.W1());
   }

   public double getLng() {
      return this.A1();
   }

   public String getLngText() {
      return this.W1();
   }

   public String getName() {
      return this.d0();
   }

   public void setAddress(String address) {
      this.u0(address);
   }

   public void setLat(double lat) {
      this.Q1(lat);
   }

   public void setLatText(String latText) {
      this.u1(latText);
   }

   public void setLng(double lng) {
      this.s1(lng);
   }

   public void setLngText(String lngText) {
      this.q1(lngText);
   }

   public void setName(String name) {
      this.M(name);
   }

   // With the flag set, the coordinates are taken from the text fields instead of the numbers.
   public HashMap<String, Object> toMap(boolean lowPrecision) {
      HashMap<String, Object> map = new HashMap<>();
      Object latObj = lowPrecision ? this.E1() : Double.valueOf(this.c1());
      Object lngObj = lowPrecision ? this.W1() : Double.valueOf(this.A1());
      map.put("lat", latObj);
      map.put("lng", lngObj);
      map.put("address", this.l1());
      map.put("name", this.d0());
      return map;
   }

   @Override
   public String l1() {
      return this.address;
   }

   @Override
   public double c1() {
      return this.lat;
   }

   @Override
   public double A1() {
      return this.lng;
   }

   @Override
   public String d0() {
      return this.name;
   }

   @Override
   public String E1() {
      return this.latText;
   }

   @Override
   public String W1() {
      return this.lngText;
   }

   @Override
   public void u0(String address) {
      this.address = address;
   }

   @Override
   public void Q1(double lat) {
      this.lat = lat;
   }

   @Override
   public void s1(double lng) {
      this.lng = lng;
   }

   @Override
   public void M(String name) {
      this.name = name;
   }

   @Override
   public void u1(String latText) {
      this.latText = latText;
   }

   @Override
   public void q1(String lngText) {
      this.lngText = lngText;
   }
}
