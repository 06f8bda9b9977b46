// Stand-in for AdMob (serves no ads).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {}
    public static void initialize(Context context) {}
}
