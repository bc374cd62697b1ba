// Stand-in for the ad/config library's purchase check (not served): only the member this app calls.
package com.google.android.gms.corebase;

import android.content.Context;

public final class ut {

    private ut() {
    }

    public static boolean isAppPurchased(Context context) {
        return logger.getInAppPurchase(context);
    }
}
