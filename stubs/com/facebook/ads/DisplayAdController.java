// Stand-in for the ad library's default-request helper (not served): only the member this app calls.
package com.facebook.ads;

import com.google.android.gms.ads.AdRequest;

public final class DisplayAdController {

    private DisplayAdController() {
    }

    public static AdRequest getDefaultAdRequest() {
        return new AdRequest();
    }
}
