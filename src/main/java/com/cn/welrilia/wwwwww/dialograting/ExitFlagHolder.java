/*
 * Decides on each app exit whether the rate prompt appears, and carries back to the caller the
 * exit request that the prompt raises. showRateDialog keeps a running exit count in the "apprater"
 * preferences and opens RateDialog on every exitsPerPrompt-th exit. RateDialog then writes the
 * rated flag through setRated and, in exit mode, sets exitRequested, which the caller polls with
 * isExitRequested.
 */
package com.cn.welrilia.wwwwww.dialograting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shows the rate prompt on leaving the app and holds the flag the prompt sets when the user
 * chose to leave. The rated state is kept in the "apprater" preferences that the rate popup uses
 * too.
 */
public class ExitFlagHolder {

    private static final String PREFS_NAME = "apprater";
    private static final String KEY_RATED = "dont_show_again";
    private static final String KEY_EXIT_COUNT = "exit_count";

    /**
     * Process-wide and not persisted: it starts false on each launch and stays true until a caller
     * clears it with setExitRequested(false).
     */
    private static boolean exitRequested = false;

    public static boolean isExitRequested() {
        return exitRequested;
    }

    public static void setExitRequested(boolean requested) {
        exitRequested = requested;
    }

    /**
     * Package-private; RateDialog calls it when Rate is tapped, and from then on showRateDialog
     * returns false at once.
     */
    static void setRated(Context context) {
        getPrefs(context).edit().putBoolean(KEY_RATED, true).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Counts this exit and, until the app is rated, shows the prompt on every exitsPerPrompt-th
     * exit. True when the prompt is shown.
     */
    public static boolean showRateDialog(Activity activity, int exitsPerPrompt, int config, String appName) {
        SharedPreferences prefs = getPrefs(activity);
        if (prefs.getBoolean(KEY_RATED, false)) {
            return false;
        }
        // The count is saved before the check, so every unrated exit counts. With exitsPerPrompt
        // 3, exits 1 and 2 return false, exit 3 shows the prompt, then exits 6, 9 and so on;
        // exitsPerPrompt must be at least 1.
        int exitCount = prefs.getInt(KEY_EXIT_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_EXIT_COUNT, exitCount).apply();
        if (exitCount % exitsPerPrompt != 0) {
            return false;
        }
        new RateDialog(activity, config, appName).show();
        return true;
    }
}
