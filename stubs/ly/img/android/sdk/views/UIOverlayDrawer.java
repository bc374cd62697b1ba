// Stand-in for the photo-editor SDK's UIOverlayDrawer (not served): only the members this app calls.
package ly.img.android.sdk.views;

import android.graphics.Canvas;

public interface UIOverlayDrawer {

    void onDrawUI(Canvas canvas);
}
