/*
 * Holds one latitude and longitude pair as a Realm object that can also be written to an Android
 * Parcel. The values are set only through the two-argument constructor; Realm needs the
 * no-argument one.
 */
package com.normevel.kingsflight.model.realms;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/**
 * One point of a route.
 */
public class Step extends RealmObject implements Parcelable {
    private double lat;
    private double lng;

    public static final Creator<Step> CREATOR = new Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readDouble becomes lat and the
            // second lng, matching the write order in writeToParcel. Changing either side alone
            // would swap the coordinates.
            return new Step(in.readDouble(), in.readDouble());
        }

        @Override
        public Step[] newArray(int size) {
            return new Step[size];
        }
    };

    public Step() {
    }

    public Step(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(lat);
        parcel.writeDouble(lng);
    }
}
