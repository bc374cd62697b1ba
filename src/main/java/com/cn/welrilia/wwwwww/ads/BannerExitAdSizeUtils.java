/*
 * Fills a container with a banner of the caller's size, drawn from the
 * logger.getAdmob_banner_exit2 ID list and used by the quit dialog. showBanner begins at index 0.
 * showBannerAt loads the AdView for one index, replaces the container's content with it and, on
 * failure, logs the failing ID and recurses with index + 1. The chain stops silently once the
 * index passes the last ID. It also stops at any step where ut.isAppPurchased is true.
 */
package com.cn.welrilia.wwwwww.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.DisplayAdController;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.corebase.lg;
import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.ut;

public class BannerExitAdSizeUtils {

    /**
     * Loading begins as soon as the view is built, so the listener set afterwards in showBannerAt
     * is attached while the request is in flight.
     */
    public static AdView buildAdView(final Context context, final int index, AdSize adSize) {
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(logger.getAdmob_banner_exit2(context)[index]);
        adView.setVisibility(View.VISIBLE);

        adView.loadAd(createAdRequest(context));

        return adView;
    }

    /**
     * Only this entry point checks for a null context or layout; showBannerAt assumes both are
     * present.
     */
    public static void showBanner(Context context, ViewGroup layout, AdSize adSize) {

        if (ut.isAppPurchased(context)) {
            lg.logs("App is purchased, not showing ads");
            return;
        }

        if (context == null || layout == null)
            return;
        showBannerAt(context, layout, View.VISIBLE, 0, adSize);
    }

    public static void showBannerAt(final Context context, final ViewGroup layout, final int visibility,
                                     final int index, final AdSize adSize) {

        if (ut.isAppPurchased(context)) {
            lg.logs("App is purchased, not showing ads");
            return;
        }


        // This bound ends the fallback chain: with two IDs, a failure at index 1 calls in with 2,
        // and 2 >= 2 returns here.
        if (index >= logger.getAdmob_banner_exit2(context).length) return;
        // The ID is captured in a final local so the anonymous listener can log which unit failed.
        final String adUnitId = logger.getAdmob_banner_exit2(context)[index];

        layout.setVisibility(visibility);

        AdView adView = buildAdView(context, index, adSize);
        // Removing the previous child lets a failed banner give way to the next attempt.
        layout.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A successful load shows the container whatever visibility the caller first asked
                // for.
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                lg.logs("onAdFailedToLoad " + adUnitId);
                // try the next ad unit id
                showBannerAt(context, layout, visibility, index + 1, adSize);
            }
        });
        layout.addView(adView);
    }

    /**
     * Requests for every unit are built the same way; the context parameter plays no part.
     */
    @NonNull
    public static AdRequest createAdRequest(Context context) {
        return DisplayAdController.getDefaultAdRequest();
    }
}
