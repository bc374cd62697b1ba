// Stand-in for the photo-editor SDK's ProcessableLayerI (not served): only the members this app calls.
package ly.img.android.sdk.layer.base;

import android.graphics.Canvas;
import android.graphics.Rect;

import ly.img.android.sdk.models.chunk.Transformation;

public interface ProcessableLayerI {

    void renderResultSlice(Canvas slice, Rect rect, Rect destination, Transformation glToBitmapTransformation);

    Rect getResultRect(Rect initialViewport, float angle);

    boolean needFullImageRegion();

    boolean isRelativeToCrop();
}
