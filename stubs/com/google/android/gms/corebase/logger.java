// Stand-in for the ad/config library's ads and consent front (not served): only the members this app calls. It shows no ads and asks no consent.
package com.google.android.gms.corebase;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.ads.consent.ConsentInfoLoadingListener;

public final class logger {

    private static final String TAG = "logger";
    // Kept in the app's default SharedPreferences; ut.isAppPurchased reads the same flag.
    static final String KEY_IN_APP_PURCHASE = "in_app_purchase";

    public interface OnAdsCloseListenner {
        void onAdsClose();
    }

    private logger() {
    }

    // There is no consent service here, so the listener is told the update failed.
    public static void f(Context context, ConsentInfoLoadingListener listener) {
        if (listener != null) {
            listener.onFailedToUpdateConsentInfo("consent service not available");
        }
    }

    public static void setInAppPurchase(Context context, boolean purchased) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(KEY_IN_APP_PURCHASE, purchased).apply();
    }

    public static boolean getInAppPurchase(Context context) {
        if (context == null) {
            return false;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_IN_APP_PURCHASE, false);
    }

    public static void showAdsSetting(Activity activity) {
        Log.d(TAG, "showAdsSetting: no ad settings in this build");
    }

    // Each banner list holds one stand-in unit, whose AdView never loads and shows nothing.
    public static String[] getadmob_banner_other1(Context context) {
        return new String[]{"stand-in-banner"};
    }

    public static String[] getAdmob_banner_exit2(Context context) {
        return new String[]{"stand-in-banner"};
    }

    public static String[] getAdmob_banner_home0(Context context) {
        return new String[]{"stand-in-banner"};
    }

    // No interstitial units, so the popup helpers never wait for one.
    public static String[] getAdmob_popup_inapp8(Context context) {
        return new String[0];
    }

    public static String[] getAdmob_popup_openapp7(Context context) {
        return new String[0];
    }
}
