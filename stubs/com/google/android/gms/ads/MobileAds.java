// Stand-in for Google Mobile Ads, which the registry does not serve: an ad service is not rebuilt.
// It only lets the app's calls run; no ad is ever requested or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
