package com.normevel.kingsflight.model.realms;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.q1;

import java.util.ArrayList;
import java.util.List;

public class Route extends RealmObject implements Parcelable, q1 {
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

   public Route() {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

   }

   protected Route(Parcel in) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.M(in.readString());
      this.O0(new RealmList());
      this.k0().addAll(in.createTypedArrayList(Step.CREATOR));
      this.S0(in.readString());
   }

   public Route(String routeId, ArrayList<Step> points, String title) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.M(routeId);
      this.O0(new RealmList());
      this.k0().addAll(points);
      this.S0(title);
   }

   public String getTitle() {
      return this.J0();
   }

   public String getRouteId() {
      return this.d0();
   }

   public RealmList<Step> getPoints() {
      return this.k0();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      parcel.writeString(this.d0());
      parcel.writeTypedList(this.k0());
      parcel.writeString(this.J0());
   }

   @Override
   public String d0() {
      return this.routeId;
   }

   @Override
   public RealmList k0() {
      return this.points;
   }

   @Override
   public void M(String routeId) {
      this.routeId = routeId;
   }

   @Override
   public void O0(RealmList points) {
      this.points = points;
   }

   @Override
   public String J0() {
      return this.title;
   }

   @Override
   public void S0(String title) {
      this.title = title;
   }

   public void setTitle(String title) {
      this.S0(title);
   }

   public void setRouteId(String routeId) {
      this.M(routeId);
   }

   public void setPoints(List<Step> points) {
      RealmList newList = new RealmList();
      newList.addAll(points);
      this.O0(newList);
   }
}
