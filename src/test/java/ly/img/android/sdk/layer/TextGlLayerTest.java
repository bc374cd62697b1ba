package ly.img.android.sdk.layer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import ly.img.android.sdk.models.config.TextStickerConfig;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.layer.TextLayerSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.TransformedMotionEvent;

/**
 * An example of the SDK's own use of a text layer: the editor's context holds the StateHandler,
 * the layer is placed on a 400x300 image, moved by one finger, turned by its corner handle and
 * draws its handles in the UI overlay.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextGlLayerTest {

    /** The editor's context: the layer finds its StateHandler here. */
    static class EditorContext extends ContextWrapper implements StateHandler.Holder {
        final StateHandler stateHandler = new StateHandler();

        EditorContext(Activity base) {
            super(base);
        }

        @Override
        public StateHandler getStateHandler() {
            return stateHandler;
        }
    }

    @Test
    public void textLayerIsPlacedMovedTurnedAndDrawsItsHandles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditorContext editor = new EditorContext(activity);
        Rect image = new Rect(0, 0, 400, 300);
        EditorShowState showState = editor.stateHandler.getStateModel(EditorShowState.class);
        showState.setImageRect(image);
        showState.setStageRect(image);
        TextLayerSettings settings = new TextLayerSettings(
                new TextStickerConfig("Hello", Paint.Align.CENTER, null, Color.WHITE, Color.TRANSPARENT));
        TextGlLayer layer = new TextGlLayer(editor, settings);
        activity.setContentView(layer);
        ShadowLooper.idleMainLooper();
        layer.setImageRect(image);

        // Placed in the middle of the visible image, its text 10 % of the shorter side.
        TextLayerSettings.ScaleContext placed = settings.generateScaledContext(image);
        assertPlacement(placed, 200, 150, 0, 30);

        touch(layer, MotionEvent.ACTION_DOWN, 200, 150);
        touch(layer, MotionEvent.ACTION_MOVE, 250, 170);
        touch(layer, MotionEvent.ACTION_UP, 250, 170);
        assertPlacement(placed, 250, 170, 0, 30);

        // A quarter turn of the top-right handle about the centre turns the text, same size.
        RectF box = layer.getStickerDestinationRect();
        touch(layer, MotionEvent.ACTION_DOWN, 250 + box.right, 170 + box.top);
        touch(layer, MotionEvent.ACTION_MOVE, 250 - box.top, 170 + box.right);
        touch(layer, MotionEvent.ACTION_UP, 250 - box.top, 170 + box.right);
        assertPlacement(placed, 250, 170, 90, 30);

        Bitmap overlay = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        layer.onDrawUI(new Canvas(overlay));
        RectF handles = layer.getStickerDestinationRect();
        handles.inset(-10, -10);
        float[] topLeft = {handles.left, handles.top};
        layer.getStickerMatrix().mapPoints(topLeft);
        assertEquals(TextGlLayer.EDGE_COLOR, overlay.getPixel((int) topLeft[0], (int) topLeft[1]));
        assertEquals(Color.TRANSPARENT, overlay.getPixel(250, 170));
    }

    private static void assertPlacement(TextLayerSettings.ScaleContext placed, float x, float y, float angle, float textSize) {
        assertEquals(x, placed.getStickerX(), 0.5f);
        assertEquals(y, placed.getStickerY(), 0.5f);
        assertEquals(angle, placed.getStickerAngle(), 0.5f);
        assertEquals(textSize, placed.getStickerTextSize(), 0.5f);
    }

    private static void touch(TextGlLayer layer, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        layer.onMotionEvent(new TransformedMotionEvent(event, new Matrix()));
        event.recycle();
    }
}
