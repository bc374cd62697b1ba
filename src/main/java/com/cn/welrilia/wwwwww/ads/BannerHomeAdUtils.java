/*
 * Loads a banner into a given container from the logger.getAdmob_banner_home0 list of ad unit IDs,
 * moving to the next ID whenever a load fails. showBanner guards against purchase and null
 * arguments and then starts at index 0. showBannerAt does one attempt: it creates and loads an
 * AdView, replaces the container's children with it, and wires the listener that either reveals
 * the container or retries. No ad is requested while ut.isAppPurchased is true.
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

public class BannerHomeAdUtils {

    /**
     * Caller must pass an index inside the ID array, or the array lookup throws.
     */
    public static AdView buildAdView(final Context context, final int index, AdSize adSize) {
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(logger.getAdmob_banner_home0(context)[index]);
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(createAdRequest(context));
        return adView;
    }

    public static void showBanner(Context context, ViewGroup layout, AdSize adSize) {
        if (ut.isAppPurchased(context)) {
            lg.logs("App is purchased, not showing ads");
            return;
        }

        if (context == null || layout == null)
            return;

        showBannerAt(context, layout, View.VISIBLE, 0, adSize);
    }

    /**
     * The purchase check runs again on each retry, so a purchase that happens mid-chain stops
     * further attempts.
     */
    public static void showBannerAt(final Context context, final ViewGroup layout, final int visibility, final int index, final AdSize adSize) {

        if (ut.isAppPurchased(context)) {
            lg.logs("App is purchased, not showing ads");
            return;
        }

        // Once all IDs have failed, this returns without changing the layout, leaving the last
        // failed view in place.
        if (index >= logger.getAdmob_banner_home0(context).length) return;

        layout.setVisibility(visibility);

        AdView adView = buildAdView(context, index, adSize);
        // Each attempt replaces the container's previous content rather than stacking views.
        layout.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Reveals the container only once an ad has actually loaded, even if the caller
                // passed a hidden visibility.
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // try the next ad unit id
                showBannerAt(context, layout, visibility, index + 1, adSize);
            }
        });
        layout.addView(adView);
    }

    /**
     * context is accepted but ignored; the request is the shared default from DisplayAdController.
     */
    @NonNull
    public static AdRequest createAdRequest(Context context) {

        return DisplayAdController.getDefaultAdRequest();
    }
}
