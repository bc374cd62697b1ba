// Stand-in for the Google Mobile Ads banner view (not served): only the members this app calls. It never loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private static final String TAG = "AdView";

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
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
        // Skips the real view's check, which throws IllegalStateException when the size or unit ID
        // is unset.
        Log.d(TAG, "loadAd: no ad server for " + adUnitId);
    }
}
