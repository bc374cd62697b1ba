/*
 * Puts an AdMob banner in a caller's container, trying the ad unit IDs from
 * logger.getadmob_banner_other1 in array order. showBanner starts at index 0, and showBannerAt
 * builds and loads an AdView for that index, then swaps it into the layout. Each load failure
 * calls showBannerAt again with the next index until the array is used up. Nothing is loaded while
 * ut.isAppPurchased returns true.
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

public class BannerChannelAdUtils {

    /**
     * The request starts here, before showBannerAt attaches its listener. index must be below the
     * ID array's length, which showBannerAt checks first.
     */
    public static AdView buildAdView(final Context context, final int index, AdSize adSize) {
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(logger.getadmob_banner_other1(context)[index]);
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
     * Retries end when index reaches the array length. With three IDs that all fail, calls run for
     * indexes 0, 1 and 2. The call with 3 returns before touching the layout, so the AdView for
     * index 2 stays in it.
     */
    public static void showBannerAt(final Context context, final ViewGroup layout, final int visibility, final int index, final AdSize adSize) {

        if (ut.isAppPurchased(context)) {
            lg.logs("App is purchased, not showing ads");
            return;
        }

        if (index >= logger.getadmob_banner_other1(context).length) return;

        layout.setVisibility(visibility);

        AdView adView = buildAdView(context, index, adSize);
        // Clearing the container first means each retry replaces the failed view, so there is one
        // banner in it at a time.
        layout.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A filled ad makes the container visible even if the caller passed a hidden
                // visibility. A container can therefore stay hidden until an ad arrives.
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
     * The context argument is unused, and every request comes from
     * DisplayAdController.getDefaultAdRequest.
     */
    @NonNull
    public static AdRequest createAdRequest(Context context) {

        return DisplayAdController.getDefaultAdRequest();
    }
}
