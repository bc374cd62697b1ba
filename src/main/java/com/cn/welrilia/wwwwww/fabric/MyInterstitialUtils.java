/*
 * Wraps two interstitial paths for the screens. showAd and loadAd own a single InterstitialAd on
 * the first unit id from getAdmob_popup_inapp8 and keep one close listener. They request the next
 * ad as soon as one closes or cannot be shown. showInterstitial instead hands the activity to the
 * shared InterstitialAdUtils singleton and only drives the loading dialog from its callbacks. Both
 * paths touch InterstitialAdUtils' last-shown time, which is the state they share.
 */
package com.cn.welrilia.wwwwww.fabric;

import android.app.Activity;
import android.content.Context;

import com.cn.welrilia.wwwwww.ads.DialogLoadingUtils;
import com.cn.welrilia.wwwwww.ads.InterstitialAdUtils;
import com.cn.welrilia.wwwwww.ads.InterstitialAdUtilsListener;
import com.cn.welrilia.wwwwww.mycustom.MyApplication;
import com.facebook.ads.DisplayAdController;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.corebase.lg;
import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.ut;

/**
 * Interstitials of the screens. It keeps one ad of its own on the first in-app unit id for
 * showAd/loadAd; showInterstitial goes through the shared in-app helper, which waits for an ad
 * with the loading dialog.
 */
public class MyInterstitialUtils {

    private static final String TAG = "MyInterstitialUtils";
    private static MyInterstitialUtils instance;
    private InterstitialAd interstitialAd;
    /**
     * Holds only one pending listener: a second showAd before the first ad closes replaces it, and
     * the earlier listener is never called.
     */
    private logger.OnAdsCloseListenner closeListener;

    private MyInterstitialUtils() {
    }

    public static synchronized MyInterstitialUtils getInstance() {
        if (instance == null) {
            instance = new MyInterstitialUtils();
        }
        return instance;
    }

    /**
     * Requests an ad unless the app is purchased or one is already loaded or loading.
     */
    public void loadAd() {
        Context context = MyApplication.getContext();
        if (ut.isAppPurchased(context)) {
            return;
        }
        // A loaded or in-flight ad is kept, so repeated calls never stack requests or throw away a
        // ready ad.
        if (interstitialAd != null && (interstitialAd.isLoaded() || interstitialAd.isLoading())) {
            return;
        }
        String[] unitIds = logger.getAdmob_popup_inapp8(context);
        if (unitIds.length == 0) {
            lg.logs(TAG, "loadAd: no ad unit");
            return;
        }
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitIds[0]);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Stamping the shared last-shown time makes this ad count like one shown by the
                // helper. The next ad is requested right away so one is ready for the following
                // showAd.
                InterstitialAdUtils.lastShownTime = System.currentTimeMillis();
                notifyClosed();
                loadAd();
            }
        });
        interstitialAd.loadAd(DisplayAdController.getDefaultAdRequest());
    }

    public void showAd() {
        showAd(null);
    }

    /**
     * Shows the loaded ad and tells the listener once it closes. Without an ad to show, the
     * listener hears it at once and a new ad is requested.
     */
    public void showAd(logger.OnAdsCloseListenner listener) {
        // Stored before showing so that onAdClosed can deliver it later.
        closeListener = listener;
        if (!ut.isAppPurchased(MyApplication.getContext()) && MyApplication.canShowAds
                && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return;
        }
        // When there is no loaded ad, the app is purchased or ads are switched off, the caller
        // continues at once; loadAd still skips the request when purchased or already loading.
        notifyClosed();
        loadAd();
    }

    private void notifyClosed() {
        // Cleared before calling, so each listener fires once and a listener that calls showAd
        // again keeps its new listener.
        logger.OnAdsCloseListenner listener = closeListener;
        closeListener = null;
        if (listener != null) {
            listener.onAdsClose();
        }
    }

    /**
     * The screen name goes to the log. ignoreInterval shows even within a minute of the last ad;
     * withLoading keeps the shared loading dialog up while the helper waits for the ad.
     */
    public void showInterstitial(Activity activity, boolean ignoreInterval, String screenName, final boolean withLoading) {
        lg.logs(TAG, "showInterstitial: " + screenName);
        if (ignoreInterval) {
            // resetLastShown runs before showAd so the helper's interval check sees no recent ad.
            InterstitialAdUtils.resetLastShown();
        }
        InterstitialAdUtils.getInstance().showAd(activity, new InterstitialAdUtilsListener() {
            @Override
            public void onLoadingFinished() {
                if (withLoading) {
                    DialogLoadingUtils.getInstance().hide();
                }
            }

            @Override
            public void onLoadingStarted() {
                if (withLoading) {
                    DialogLoadingUtils.getInstance().show("loading");
                }
            }

            @Override
            public void onAdUnavailable() {
            }
        });
    }
}
