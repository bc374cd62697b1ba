/*
 * Loads smart-size AdMob banners into a container, trying each configured banner unit id in turn.
 * The two-argument inflateSmartBannerAds starts at index 0 with the container GONE. The
 * four-argument form builds an AdView for its index through getInstancesSmartBannerAdsView and
 * swaps it into the container. On a load failure it calls itself with the next index. Nothing is
 * loaded when ut.isAppPurchased returns true.
 */
package com.luck.picture.lib;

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

public class BannerAdUtils {

    @NonNull
    public static AdRequest getDefaultAdRequest(Context c) {
        // The context is not used; the request comes from DisplayAdController.
        return DisplayAdController.getDefaultAdRequest();
    }

    public static AdView getInstancesSmartBannerAdsView(Context context, int idx) {
        AdView smartAdView = new AdView(context);
        smartAdView.setAdSize(AdSize.SMART_BANNER);
        // idx indexes the array from logger.getadmob_banner_other1, so it must be below that
        // array's length; the four-argument inflateSmartBannerAds checks this before calling here.
        smartAdView.setAdUnitId(logger.getadmob_banner_other1(context)[idx]);
        smartAdView.setVisibility(View.VISIBLE);
        smartAdView.loadAd(getDefaultAdRequest(context));
        return smartAdView;
    }

    public static void inflateSmartBannerAds(final Context context, final ViewGroup container) {
        if (ut.isAppPurchased(context)) {
            lg.logs("App is purchased, not showing ads");
            return;
        }
        if (context == null || container == null) return;
        inflateSmartBannerAds(context, container, View.GONE, 0);
    }

    // Loads the banner for the unit id at index; on failure moves on to the next configured unit id
    public static void inflateSmartBannerAds(final Context context, final ViewGroup container, final int visib, final int index) {
        if (ut.isAppPurchased(context)) {
            lg.logs("App is purchased, not showing ads");
            return;
        }
        // This ends the fallback chain. With three unit ids, failures at 0, 1 and 2 lead to index
        // 3 and a return, which leaves the last failed view in place and the container at visib.
        if (index >= (logger.getadmob_banner_other1(context)).length) return;
        container.setVisibility(visib);
        final AdView adView = getInstancesSmartBannerAdsView(context, index);
        container.removeAllViews();
        // addView rejects a child that already has a parent, so the view is detached first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only a successful load shows the container; from the two-argument entry it stays
                // GONE until then.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errno) {
                inflateSmartBannerAds(context, container, visib, index + 1);
            }
        });
        container.addView(adView);
    }
}
