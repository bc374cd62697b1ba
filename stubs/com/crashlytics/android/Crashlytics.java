// Stand-in for Crashlytics (not served): only the members this app calls. Reports go to the log, nowhere else.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        // Only writes a warning to the log, where the real kit records a non-fatal report.
        Log.w(TAG, "logException", throwable);
    }
}
