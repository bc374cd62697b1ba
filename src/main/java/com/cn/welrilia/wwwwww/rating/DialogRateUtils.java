/*
 * Decides from the stored preferences whether to start MyAppRatePopup. It only reads the answers
 * and writes the start time; the popup itself writes the rest.
 */
package com.cn.welrilia.wwwwww.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cn.welrilia.wwwwww.mycustom.MyAppRatePopup;

/**
 * Opens the rate popup once enough days have passed. The popup keeps its answers in the
 * "apprater" preferences: "dont_show_again" after Rate or No, and under "running_count" the time
 * OK was pressed, from which the days are counted again.
 */
public class DialogRateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * The first call starts the count; the popup opens from the first call days days later.
     */
    public static void showRateIfNeeded(Activity activity, int days) {
        SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dont_show_again", false)) {
            return;
        }
        long now = System.currentTimeMillis();
        long since = prefs.getLong("running_count", 0);
        // Zero is just the default of getLong, meaning no start time has been stored yet. The
        // first call stores the current time and shows nothing.
        if (since == 0) {
            prefs.edit().putLong("running_count", now).apply();
            return;
        }
        // DAY_MILLIS is long, so days is widened before the multiplication and cannot overflow
        // int. Example: days = 3 gives 259,200,000 ms. After that much time, every call opens the
        // popup until it stores an answer.
        if (now - since >= days * DAY_MILLIS) {
            activity.startActivity(new Intent(activity, MyAppRatePopup.class));
        }
    }
}
