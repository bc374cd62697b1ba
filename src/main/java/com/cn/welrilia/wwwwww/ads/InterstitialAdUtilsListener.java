/*
 * Callbacks that showAd in both interstitial helpers uses to bracket its wait and to report that
 * no ad was shown.
 */
package com.cn.welrilia.wwwwww.ads;

public interface InterstitialAdUtilsListener {
    void onLoadingFinished();

    void onLoadingStarted();

    void onAdUnavailable();
}
