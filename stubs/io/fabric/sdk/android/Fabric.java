// Stand-in for Fabric (not served): only the member this app calls. It starts no kit and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {

    private static final String TAG = "Fabric";

    private Fabric() {
    }

    /**
     * Returns void in this stub, while Fabric's with returns the Fabric instance.
     */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.d(TAG, "with: " + kit.getClass().getSimpleName() + " (not started)");
        }
    }
}
