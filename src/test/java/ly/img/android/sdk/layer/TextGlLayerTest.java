/*
 * Runs a text layer on a real Robolectric activity and checks its placement, a one-finger drag, a
 * corner-handle turn, its UI overlay and an export slice, then checks GL textures through a
 * recording GL shadow and the UI views' overlay and GL-thread hooks. showLayer gives each layer
 * test its own activity and StateHandler, and sets image and stage to one rect so that touch
 * positions are image positions. assertPlacement reads one ScaleContext, which the test expects to
 * follow later moves of the same settings.
 */
package ly.img.android.sdk.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.GlCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import ly.img.android.acs.Camera;
import ly.img.android.opengl.textures.GlCameraTexture;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.TextStickerConfig;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.layer.TextLayerSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.TransformedMotionEvent;
import ly.img.android.sdk.views.abstracts.ImgLyUISurfaceView;
import ly.img.android.sdk.views.abstracts.ImgLyUITextureView;

/**
 * An example of the SDK's own use of a text layer: the editor's context holds the StateHandler,
 * the layer is placed on a 400x300 image, moved by one finger, turned by its corner handle and
 * draws its handles in the UI overlay. Also an export slice of it, the GL textures beside it and
 * the base classes of the SDK's UI views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextGlLayerTest {

    /** The editor's context: the layer finds its StateHandler here. */
    static class EditorContext extends ContextWrapper implements StateHandler.Holder {
        /**
         * The layer and the test fetch EditorShowState from this one StateHandler, so they share
         * it.
         */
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
        Rect image = new Rect(0, 0, 400, 300);
        TextLayerSettings settings = new TextLayerSettings(
                new TextStickerConfig("Hello", Paint.Align.CENTER, null, Color.WHITE, Color.TRANSPARENT));
        TextGlLayer layer = showLayer(settings, image);

        // Placed in the middle of the visible image, its text 10 % of the shorter side.
        TextLayerSettings.ScaleContext placed = settings.generateScaledContext(image);
        // 200,150 is the centre of the 400x300 image, and 30 is 10 % of 300.
        assertPlacement(placed, 200, 150, 0, 30);

        // Dragging from the centre 50 px right and 20 px down moves it to 250,170, while angle and
        // size stay the same.
        touch(layer, MotionEvent.ACTION_DOWN, 200, 150);
        touch(layer, MotionEvent.ACTION_MOVE, 250, 170);
        touch(layer, MotionEvent.ACTION_UP, 250, 170);
        assertPlacement(placed, 250, 170, 0, 30);

        // A quarter turn of the top-right handle about the centre turns the text, same size.
        RectF box = layer.getStickerDestinationRect();
        touch(layer, MotionEvent.ACTION_DOWN, 250 + box.right, 170 + box.top);
        // The handle goes from (right, top) to (-top, right), a 90° turn at the same distance. For
        // example, with right 60 and top -20 it moves from 310,150 to 270,230, both about 63 px
        // from the centre, so only the angle changes.
        touch(layer, MotionEvent.ACTION_MOVE, 250 - box.top, 170 + box.right);
        touch(layer, MotionEvent.ACTION_UP, 250 - box.top, 170 + box.right);
        assertPlacement(placed, 250, 170, 90, 30);

        Bitmap overlay = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        layer.onDrawUI(new Canvas(overlay));
        RectF handles = layer.getStickerDestinationRect();
        // Grows the box by 10 px on each side, where the corner handle is expected to be drawn.
        handles.inset(-10, -10);
        float[] topLeft = {handles.left, handles.top};
        // Maps the local corner through the turn and the move to a screen pixel.
        layer.getStickerMatrix().mapPoints(topLeft);
        assertEquals(TextGlLayer.EDGE_COLOR, overlay.getPixel((int) topLeft[0], (int) topLeft[1]));
        // The text itself is expected to stay out of the UI overlay.
        assertEquals(Color.TRANSPARENT, overlay.getPixel(250, 170));
    }

    @Test
    public void exportSliceThatCutsTheTextDrawsTheWholeTextInPlace() {
        Rect image = new Rect(0, 0, 400, 300);
        TextGlLayer layer = showLayer(new TextLayerSettings(
                new TextStickerConfig("Hello", Paint.Align.CENTER, null, Color.WHITE, Color.BLUE)), image);
        // Runs what the layer posted to the main looper before the slice is rendered.
        ShadowLooper.idleMainLooper();

        // The left half of the image cuts the text box, centred at 200,150, in two.
        Bitmap result = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Only the left half is rendered, but the test expects the text at its full-size image
        // position, not shifted or scaled into the slice.
        layer.renderResultSlice(new Canvas(result), image, new Rect(0, 0, 200, 300), new Transformation());
        // Its lower left corner, at full size, is filled with the text's background.
        RectF box = layer.getStickerDestinationRect();
        // box.left is negative, so this samples 3 px inside the box's lower-left corner, left of x
        // 200 and so inside the slice.
        assertEquals(Color.BLUE, result.getPixel(200 + (int) box.left + 3, 150 + (int) box.bottom - 3));
    }

    @Test
    @Config(shadows = {GlCalls.class, TextGlLayerTest.ReleasedSurfaceTextures.class})
    public void glTexturesFilterResizeAndFreeWhatTheyMade() {
        // CALLS is static, so earlier entries are cleared first.
        GlCalls.CALLS.clear();
        new GlFrameBufferTexture(4, 4) {{
            setBehave(GLES20.GL_NEAREST, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
            attach();
            changeSize(8, 8);
            onRelease();
        }};
        String nearest = "glTexParameteri " + GLES20.GL_TEXTURE_MAG_FILTER + " " + GLES20.GL_NEAREST;
        // NEAREST appears twice because the filter is expected to be set again with the 8x8
        // upload, not only at attach.
        assertEquals(Arrays.asList(nearest, nearest), GlCalls.calls("glTexParameteri " + GLES20.GL_TEXTURE_MAG_FILTER + " "));
        assertEquals(Arrays.asList("glTexImage2D 4x4", "glTexImage2D 8x8"), GlCalls.calls("glTexImage2D "));
        // The name is read from the text of the first bind, and the release must delete that same
        // framebuffer exactly once.
        String framebuffer = GlCalls.calls("glBindFramebuffer ").get(0).substring("glBindFramebuffer ".length());
        assertEquals(Arrays.asList("glDeleteFramebuffers " + framebuffer), GlCalls.calls("glDeleteFramebuffers "));

        final Camera camera = new Camera() {
            @Override
            public Size getPreviewSize() {
                return new Size();
            }

            @Override
            public void setSurface(SurfaceTexture surfaceTexture) {
            }
        };
        new GlCameraTexture() {{
            bindCamera(camera, null);
            onRelease();
        }};
        // released is static and never reset, so the count of 1 holds only if nothing else
        // released a SurfaceTexture under this shadow earlier in the run.
        assertEquals(1, ReleasedSurfaceTextures.released);
    }

    /** Counts the SurfaceTextures released. */
    @Implements(SurfaceTexture.class)
    public static class ReleasedSurfaceTextures {
        static int released;

        @Implementation
        protected void release() {
            released++;
        }
    }

    @Test
    public void uiViewsTurnTheOverlayOnFromTheAttachHookAndRunGlWorkAtOnceOnTheGlThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditorContext editor = new EditorContext(activity);
        final boolean[] redrawn = {false};
        // The overlay is turned on from the attach hook, and postInvalidate records the redraw
        // instead of invalidating.
        activity.setContentView(new ImgLyUITextureView(editor) {
            @Override
            protected void onAttachedToUI(StateHandler stateHandler) {
                super.onAttachedToUI(stateHandler);
                setWillDrawUi(true);
            }

            @Override
            public void postInvalidate() {
                redrawn[0] = true;
            }
        });
        // Cleared after attaching, so only the trigger below can set it.
        redrawn[0] = false;
        editor.stateHandler.getStateModel(EditorShowState.class).triggerUiOverlayRedraw();
        assertTrue(redrawn[0]);

        // Asked for before the GL context exists, the work waits for it; asked for on the GL
        // thread afterwards, it runs at once.
        final ImgLyUISurfaceView surface = new ImgLyUISurfaceView(editor) {
        };
        // GLSurfaceView starts its GL thread in setRenderer, and the holder callbacks below need
        // that thread.
        surface.setRenderer(new GLSurfaceView.Renderer() {
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            public void onDrawFrame(GL10 gl) {
            }
        });
        final CountDownLatch queued = new CountDownLatch(1);
        // Asked for before surfaceCreated, so no GL context exists yet and the work has to wait
        // for it.
        surface.runWithGlContext(queued::countDown);
        surface.surfaceCreated(surface.getHolder());
        assertTrue(queued.await(5, TimeUnit.SECONDS));
        final boolean[] atOnce = {false, false};
        final CountDownLatch checked = new CountDownLatch(1);
        // On the GL thread, atOnce[1] copies atOnce[0] right after the call, so it is true only if
        // the work ran inside runWithGlContext.
        surface.queueEvent(() -> {
            surface.runWithGlContext(() -> atOnce[0] = true);
            atOnce[1] = atOnce[0];
            checked.countDown();
        });
        assertTrue(checked.await(5, TimeUnit.SECONDS));
        assertTrue(atOnce[1]);
        // Lets the GL thread know the surface is gone before the test ends.
        surface.surfaceDestroyed(surface.getHolder());
    }

    /** A text layer on an editor screen that shows the given image. */
    private static TextGlLayer showLayer(TextLayerSettings settings, Rect image) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditorContext editor = new EditorContext(activity);
        // Image and stage use the same rect, so screen and image coordinates coincide.
        EditorShowState showState = editor.stateHandler.getStateModel(EditorShowState.class);
        showState.setImageRect(image);
        showState.setStageRect(image);
        TextGlLayer layer = new TextGlLayer(editor, settings);
        activity.setContentView(layer);
        ShadowLooper.idleMainLooper();
        layer.setImageRect(image);
        return layer;
    }

    /**
     * The 0.5 tolerance absorbs float rounding of positions and angles.
     */
    private static void assertPlacement(TextLayerSettings.ScaleContext placed, float x, float y, float angle, float textSize) {
        assertEquals(x, placed.getStickerX(), 0.5f);
        assertEquals(y, placed.getStickerY(), 0.5f);
        assertEquals(angle, placed.getStickerAngle(), 0.5f);
        assertEquals(textSize, placed.getStickerTextSize(), 0.5f);
    }

    private static void touch(TextGlLayer layer, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // With the identity matrix, coordinates pass through unchanged. The event is recycled once
        // this returns, so the layer must not keep it.
        layer.onMotionEvent(new TransformedMotionEvent(event, new Matrix()));
        event.recycle();
    }
}
