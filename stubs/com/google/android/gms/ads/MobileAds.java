// Stand-in for the Google Mobile Ads entry point (not served): only the members this app calls. It starts nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private static final String TAG = "MobileAds";

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.d(TAG, "initialize: no ad service in this build");
    }

    public static void setAppMuted(boolean muted) {
        Log.d(TAG, "setAppMuted: " + muted);
    }
}
