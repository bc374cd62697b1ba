/*
 * Offers an inflateSmartBannerAds entry point that leaves the container untouched.
 */
package com.luck.picture.lib;

import android.content.Context;
import android.view.ViewGroup;

public class MyBannerUtils
{
    public static void inflateSmartBannerAds(final Context context, final ViewGroup container) {
    }

}
