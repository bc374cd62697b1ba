// Stand-in for the photo-editor SDK's GlLayer (not served): only the members this app calls.
package ly.img.android.sdk.layer.base;

import android.content.Context;
import android.graphics.Rect;

import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.utils.TransformedMotionEvent;
import ly.img.android.sdk.views.abstracts.ImgLyUIView;

/**
 * A layer of the editor: drawn with GL over the image (onDrawLayer) and with a Canvas in the UI
 * overlay (onDrawUI). The transformations map image coordinates to the screen, for the UI thread
 * and the GL thread each; the stage is the layer's own area on screen.
 */
public abstract class GlLayer extends ImgLyUIView {

    protected final Transformation transformationUiSafe = new Transformation();
    protected final Transformation transformationGlSafe = new Transformation();
    protected final Rect stage = new Rect();

    public GlLayer(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        stage.set(0, 0, width, height);
    }

    // Asks for the layer to be shown again: the UI overlay is redrawn.
    public void render() {
        postInvalidateUi();
    }

    public abstract boolean doRespondOnClick(TransformedMotionEvent event);

    public abstract void onMotionEvent(TransformedMotionEvent event);

    public abstract void setImageRect(Rect imageRect);

    public abstract void glSetup();

    protected abstract void onDrawLayer(GlTexture imageInputGlTexture);
}
