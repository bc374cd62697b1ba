/*
 * Checks under Robolectric which banner helpers put an AdView into a container, and that setting
 * the in-app purchase flag stops all of them. showAll runs the five helpers against fresh
 * FrameLayouts and returns their child counts, which the tests compare as one Arrays.toString
 * string.
 */
package com.cn.welrilia.wwwwww.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.corebase.logger;
import com.luck.picture.lib.BannerAdUtils;
import com.luck.picture.lib.MyBannerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Shows a banner through each helper into its own container; returns the child counts. */
    private int[] showAll() {
        // New containers on every call, so the second showAll in a test starts from zero children
        // rather than counting the first call's banners.
        FrameLayout[] layouts = new FrameLayout[5];
        for (int i = 0; i < layouts.length; i++) {
            layouts[i] = new FrameLayout(context);
        }
        BannerChannelAdUtils.showBanner(context, layouts[0], AdSize.SMART_BANNER);
        BannerHomeAdUtils.showBanner(context, layouts[1], AdSize.SMART_BANNER);
        BannerExitAdSizeUtils.showBanner(context, layouts[2], AdSize.MEDIUM_RECTANGLE);
        BannerAdUtils.inflateSmartBannerAds(context, layouts[3]);
        MyBannerUtils.inflateSmartBannerAds(context, layouts[4]);
        int[] counts = new int[layouts.length];
        for (int i = 0; i < layouts.length; i++) {
            counts[i] = layouts[i].getChildCount();
            // The type is checked only where a child was added; a count of zero is the no-banner
            // case and has nothing to check.
            if (counts[i] > 0) {
                assertTrue(layouts[i].getChildAt(0) instanceof AdView);
            }
        }
        return counts;
    }

    @Test
    public void bannersAreAddedOnlyWhenNotPurchased() {
        // MyBannerUtils is the no-op twin of BannerAdUtils: it never adds one.
        assertEquals("[1, 1, 1, 1, 0]", java.util.Arrays.toString(showAll()));
        // The flag stays set for the rest of this test, so every helper, including the three
        // AdSize ones, must now add nothing.
        logger.setInAppPurchase(context, true);
        assertEquals("[0, 0, 0, 0, 0]", java.util.Arrays.toString(showAll()));
    }

    @Test
    public void eachAddedBannerRequestsAnAd() {
        // Cleared first so only this call's requests are counted; four is one per helper that adds
        // a banner while not purchased.
        ShadowLog.clear();
        showAll();
        // The ads stand-in logs each request the banner views are asked to load.
        assertEquals(4, ShadowLog.getLogsForTag("AdView").size());
    }
}
