// Stand-in for the Google Mobile Ads interstitial (not served): only the members this app calls. It never loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // No ad ever loads, so the listener is kept but never called.
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // There is no ad server here: the request is logged and nothing loads.
    public void loadAd(AdRequest adRequest) {
        // Skips the real check, which throws IllegalStateException when no ad unit ID is set.
        Log.d(TAG, "loadAd: no ad server for " + adUnitId);
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public void show() {
        Log.d(TAG, "show: no ad loaded for " + adUnitId);
    }
}
