/*
 * Static helpers that format screen and event names into one message each. Parts are joined with "
 * / " in the given order, so trackEvent("a", "b", "c") yields "event: a / b / c".
 */
package com.cn.welrilia.wwwwww.fabric;

import com.google.android.gms.corebase.lg;

/**
 * Analytics of screens and events. There is no analytics service in this build, so each record
 * goes to the log.
 */
public class MyTracking {

    private static final String TAG = "MyTracking";

    public static void trackScreen(String screenName) {
        lg.logs(TAG, "screen: " + screenName);
    }

    public static void trackEvent(String event) {
        lg.logs(TAG, "event: " + event);
    }

    public static void trackEvent(String category, String action) {
        lg.logs(TAG, "event: " + category + " / " + action);
    }

    public static void trackEvent(String category, String action, String label) {
        lg.logs(TAG, "event: " + category + " / " + action + " / " + label);
    }
}
