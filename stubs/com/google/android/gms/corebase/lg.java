// Stand-in for the ad/config library's logger (not served): only the members this app calls.
package com.google.android.gms.corebase;

import android.util.Log;

public final class lg {

    private static final String TAG = "lg";

    private lg() {
    }

    public static void logs(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logs(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
