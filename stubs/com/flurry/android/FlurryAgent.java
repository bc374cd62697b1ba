// Stand-in for the Flurry analytics agent (not served): only the members this app calls. Events go to the log, nowhere else.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.d(TAG, "logEvent: " + eventId + " " + parameters);
    }

    public static void onError(String errorId, String message, Throwable exception, Map<String, String> parameters) {
        Log.w(TAG, "onError: " + errorId + ": " + message + " " + parameters, exception);
    }
}
