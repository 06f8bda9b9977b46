/*
 * Stores a titled route as a Realm model whose points form an ordered RealmList of Step, and lets
 * it travel in an Android Parcel. Each constructor or setter that takes points adds them to a new
 * RealmList instead of keeping the caller's list. writeToParcel and the Parcel constructor move
 * routeId, the point list and the title in that order.
 */
package com.normevel.kingsflight.model.realms;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_normevel_kingsflight_model_realms_RouteRealmProxyInterface;

import java.util.ArrayList;
import java.util.List;

public class Route extends RealmObject implements Parcelable, com_normevel_kingsflight_model_realms_RouteRealmProxyInterface {
   private RealmList<Step> points;
   private String routeId;
   private String title;
   public static final Creator<Route> CREATOR = new Creator<Route>() {
      @Override
      public Route createFromParcel(Parcel in) {
         return new Route(in);
      }

      @Override
      public Route[] newArray(int size) {
         return new Route[size];
      }
   };

   /**
    * Leaves points null, so getPoints returns null until setPoints or realmSet$points assigns a
    * list.
    */
   public Route() {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

   }

   /**
    * The typed list must be read between routeId and title to match writeToParcel. Step.CREATOR
    * rebuilds each point.
    */
   protected Route(Parcel in) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.realmSet$routeId(in.readString());
      this.realmSet$points(new RealmList());
      this.realmGet$points().addAll(in.createTypedArrayList(Step.CREATOR));
      this.realmSet$title(in.readString());
   }

   /**
    * Later changes to the passed ArrayList do not reach this route, because only its elements are
    * added to a fresh RealmList.
    */
   public Route(String routeId, ArrayList<Step> points, String title) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.realmSet$routeId(routeId);
      this.realmSet$points(new RealmList());
      this.realmGet$points().addAll(points);
      this.realmSet$title(title);
   }

   public String getTitle() {
      return this.realmGet$title();
   }

   public String getRouteId() {
      return this.realmGet$routeId();
   }

   public RealmList<Step> getPoints() {
      return this.realmGet$points();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      parcel.writeString(this.realmGet$routeId());
      parcel.writeTypedList(this.realmGet$points());
      parcel.writeString(this.realmGet$title());
   }

   @Override
   public String realmGet$routeId() {
      return this.routeId;
   }

   /**
    * Uses the raw RealmList type here; getPoints returns it as RealmList<Step>.
    */
   @Override
   public RealmList realmGet$points() {
      return this.points;
   }

   @Override
   public void realmSet$routeId(String routeId) {
      this.routeId = routeId;
   }

   @Override
   public void realmSet$points(RealmList points) {
      this.points = points;
   }

   @Override
   public String realmGet$title() {
      return this.title;
   }

   @Override
   public void realmSet$title(String title) {
      this.title = title;
   }

   public void setTitle(String title) {
      this.realmSet$title(title);
   }

   public void setRouteId(String routeId) {
      this.realmSet$routeId(routeId);
   }

   /**
    * Replaces the stored list with a new one holding the given points, so the caller's list stays
    * separate from the route.
    */
   public void setPoints(List<Step> points) {
      RealmList newList = new RealmList();
      newList.addAll(points);
      this.realmSet$points(newList);
   }
}
