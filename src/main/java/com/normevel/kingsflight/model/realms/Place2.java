/*
 * Stores a named location as a Realm model that can also travel in an Android Parcel: an address,
 * numeric latitude and longitude, and text forms of both coordinates. An instance can be built
 * from numbers, from text or from a Parcel. The numeric and text constructors each leave the other
 * form unset, so which form is filled depends on the constructor used. toLatLng passes the numbers
 * to a map LatLng, and toMap builds a key-value map that takes either the numbers or the text,
 * chosen by a flag. writeToParcel and the Parcel constructor must move the six fields in the same
 * order.
 */
package com.normevel.kingsflight.model.realms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.Exclude;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_normevel_kingsflight_model_realms_Place2RealmProxyInterface;

import java.util.HashMap;

public class Place2 extends RealmObject implements Parcelable, com_normevel_kingsflight_model_realms_Place2RealmProxyInterface {
   private String address;
   private double lat;
   private double lng;
   private String name;
   private String latText;
   private String lngText;
   /**
    * Parcelable factory that rebuilds a Place2 from a Parcel or creates an array of them at a
    * given size.
    */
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

   /**
    * Leaves latText and lngText null, so toMap(true) on such an instance puts null for both
    * coordinates.
    */
   public Place2(double lat, double lng, String address, String name) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.realmSet$lat(lat);
      this.realmSet$lng(lng);
      this.realmSet$address(address);
      this.realmSet$name(name);
   }

   /**
    * If these reads are reordered without matching writeToParcel, values shift into the wrong
    * fields, for example a double is read where a string was written.
    */
   protected Place2(Parcel in) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.realmSet$lat(in.readDouble());
      this.realmSet$lng(in.readDouble());
      this.realmSet$address(in.readString());
      this.realmSet$name(in.readString());
      this.realmSet$latText(in.readString());
      this.realmSet$lngText(in.readString());
   }

   /**
    * Leaves lat and lng at 0.0, so toLatLng on an instance built this way gives 0.0, 0.0 whatever
    * the text values are.
    */
   public Place2(String address, String name, String latText, String lngText) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.realmSet$address(address);
      this.realmSet$name(name);
      this.realmSet$latText(latText);
      this.realmSet$lngText(lngText);
   }

   public String getAddress() {
      return this.realmGet$address();
   }

   public double getLat() {
      return this.realmGet$lat();
   }

   public String getLatText() {
      return this.realmGet$latText();
   }

   /**
    * Marked with Firebase's Exclude so that the database object mapping does not treat it as a
    * property.
    */
   @Exclude
   public LatLng toLatLng() {
      return new LatLng(this.realmGet$lat(), this.realmGet$lng());
   }

   @Override
   public int describeContents() {
      // Returns 0 because the parcel holds no file descriptors.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      parcel.writeDouble(this.realmGet$lat());
      parcel.writeDouble(this.realmGet$lng());
      parcel.writeString(this.realmGet$address());
      parcel.writeString(this.realmGet$name());
      parcel.writeString(this.realmGet$latText());
      parcel.writeString(this.realmGet$lngText());
   }

   public double getLng() {
      return this.realmGet$lng();
   }

   public String getLngText() {
      return this.realmGet$lngText();
   }

   public String getName() {
      return this.realmGet$name();
   }

   public void setAddress(String address) {
      this.realmSet$address(address);
   }

   public void setLat(double lat) {
      this.realmSet$lat(lat);
   }

   public void setLatText(String latText) {
      this.realmSet$latText(latText);
   }

   public void setLng(double lng) {
      this.realmSet$lng(lng);
   }

   public void setLngText(String lngText) {
      this.realmSet$lngText(lngText);
   }

   public void setName(String name) {
      this.realmSet$name(name);
   }

   // With the flag set, the coordinates are taken from the text fields instead of the numbers.
   public HashMap<String, Object> toMap(boolean lowPrecision) {
      HashMap<String, Object> map = new HashMap<>();
      // Example: with lat 51.5 and latText "51.5", the "lat" entry is a Double 51.5 when the flag
      // is false and the String "51.5" when it is true. A null text field puts null.
      Object latObj = lowPrecision ? this.realmGet$latText() : Double.valueOf(this.realmGet$lat());
      Object lngObj = lowPrecision ? this.realmGet$lngText() : Double.valueOf(this.realmGet$lng());
      // The keys are fixed as lat, lng, address and name. Each call builds a new map, so callers
      // can change it freely.
      map.put("lat", latObj);
      map.put("lng", lngObj);
      map.put("address", this.realmGet$address());
      map.put("name", this.realmGet$name());
      return map;
   }

   @Override
   public String realmGet$address() {
      return this.address;
   }

   @Override
   public double realmGet$lat() {
      return this.lat;
   }

   @Override
   public double realmGet$lng() {
      return this.lng;
   }

   @Override
   public String realmGet$name() {
      return this.name;
   }

   @Override
   public String realmGet$latText() {
      return this.latText;
   }

   @Override
   public String realmGet$lngText() {
      return this.lngText;
   }

   @Override
   public void realmSet$address(String address) {
      this.address = address;
   }

   @Override
   public void realmSet$lat(double lat) {
      this.lat = lat;
   }

   @Override
   public void realmSet$lng(double lng) {
      this.lng = lng;
   }

   @Override
   public void realmSet$name(String name) {
      this.name = name;
   }

   @Override
   public void realmSet$latText(String latText) {
      this.latText = latText;
   }

   @Override
   public void realmSet$lngText(String lngText) {
      this.lngText = lngText;
   }
}
