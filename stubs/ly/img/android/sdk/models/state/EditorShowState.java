// Stand-in for the photo-editor SDK's EditorShowState (not served): only the members this app calls.
package ly.img.android.sdk.models.state;

import android.graphics.Rect;
import android.view.View;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.views.UIOverlayDrawer;

public class EditorShowState {

    private final Set<UIOverlayDrawer> uiDrawers = new CopyOnWriteArraySet<>();
    private final Rect imageRect = new Rect();
    private final Rect stageRect = new Rect();

    // Input for getVisibleImageRegion: the image in image coordinates.
    public synchronized void setImageRect(Rect rect) {
        imageRect.set(rect);
    }

    // Input for getVisibleImageRegion: the stage (viewport) in screen coordinates.
    public synchronized void setStageRect(Rect rect) {
        stageRect.set(rect);
    }

    public void enableUiDrawback(UIOverlayDrawer drawer) {
        uiDrawers.add(drawer);
    }

    public void disableUiDrawback(UIOverlayDrawer drawer) {
        uiDrawers.remove(drawer);
    }

    // Asks every drawer that is a View to draw again.
    public void triggerUiOverlayRedraw() {
        for (UIOverlayDrawer drawer : uiDrawers) {
            if (drawer instanceof View) {
                ((View) drawer).postInvalidate();
            }
        }
    }

    /**
     * The part of the image that is on the stage: the image rect mapped by the transformation
     * (image to screen), clipped to the stage. Written into the given rect, which is returned.
     */
    public synchronized MultiRect getVisibleImageRegion(Transformation transformation, MultiRect result) {
        result.set(imageRect);
        transformation.mapRect(result);
        if (!result.intersect(stageRect.left, stageRect.top, stageRect.right, stageRect.bottom)) {
            result.setEmpty();
        }
        return result;
    }
}
