/*
 * Renders a text sticker as an image layer: a TextInBoundsDrawer lays the text out at a reference
 * text size of 1000, a worker thread draws it into a canvas texture, and each GL frame draws that
 * texture placed by the sticker matrix. The main thread owns layout and placement through
 * imageContext: setImageRect runs init, which sets up the drawer, places the sticker once and
 * calls refresh. refresh pushes drawer state to the worker and queues LoadPictureCacheTask, whose
 * completion clears cacheIsLoading and posts setImageDimensionTask to replay any refresh that
 * arrived meanwhile. In edit mode the layer draws corner and side handles, and touches move,
 * rotate and scale the text or change its width through a side handle. Export goes through
 * renderResultSlice, which draws the text straight onto each bitmap slice rather than using the
 * texture.
 */
package ly.img.android.sdk.layer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.opengl.GLES20;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.WorkerThread;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.opengl.canvas.GlLayerRect;
import ly.img.android.opengl.programs.GlProgramStickerDraw;
import ly.img.android.opengl.textures.GlCanvasTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.layer.base.GlLayer;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.config.TextStickerConfig;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.constant.RectEdge;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.layer.TextLayerSettings;
import ly.img.android.sdk.models.state.manager.EventListenerInterface;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.text.TextInBoundsDrawer;
import ly.img.android.sdk.utils.ThreadUtils;
import ly.img.android.sdk.utils.TransformedMotionEvent;

@SuppressLint("ViewConstructor")
public class TextGlLayer extends GlLayer implements ProcessableLayerI, EventListenerInterface<TextLayerSettings.Event> {
    /**
     * Gray RGBA value handed to the sticker program as its outside-line color on every GL frame.
     */
    public static final float[] OUTSIDE_COLOR_RGBA = new float[]{0.066666666667f, 0.066666666667f, 0.066666666667f, 1f};
    private static final int MAXIMUM_TEXTURE_SIZE = 2048;
    /**
     * Lower bound for the cached texture's pixel count, and the smallest size change that forces a
     * new texture; 16384 is 128 times 128.
     */
    private static final int CACHE_THRESHOLD = 16384; //128px * 128px
    /**
     * Hit radius for edge handles in density-independent units; getTouchedEdge multiplies it by
     * uiDensity and maps it into sticker space.
     */
    private static final float TOUCH_OFFSET = 20f;
    /**
     * Hatched paint built by setHiddenAreaColor; it is static, so every layer shares the color of
     * the most recent call.
     */
    public static Paint clearPaint;
    /**
     * Measure dimensions
     */
    public static int LINE_COLOR = 0x99FFFFFF;
    /**
     * Handle and border sizes in density-independent units, multiplied by uiDensity when drawn:
     * handles are 14 wide and high, and border lines start 16 in from each corner, leaving a gap
     * of 2 past each corner handle.
     */
    public static int EDGE_COLOR = 0xFFFFFFFF;
    public static float EDGE_THICKNESS = 2f;
    public static float BORDER_THICKNESS = EDGE_THICKNESS;
    public static float EDGE_WIDTH = (float) Math.ceil(7 * 2f);
    public static float EDGE_HEIGHT = (float) Math.ceil(7 * 2f);
    public static float LINE_WIDTH_OFFSET = (float) Math.ceil(EDGE_WIDTH + 2f);
    public static float LINE_HEIGHT_OFFSET = (float) Math.ceil(EDGE_HEIGHT + 2f);

    static {
        // Runs once at class load so clearPaint exists before any layer is built.
        setHiddenAreaColor(0xFF222222);
    }

    //GL render elements
    private GlLayerRect glLayerRect;
    private GlProgramStickerDraw glProgramSticker;
    private GlCanvasTexture glTexture;

    //UI Render elements
    private Paint uiPaint;
    /**
     * Target of getStickerMatrix(ScaleContext), which returns this same object, so a caller
     * holding the result sees it change on the next call.
     */
    private final Transformation stickerMatrix = new Transformation();
    /**
     * Scratch matrix holding the sticker matrix combined with the GL transform in onDrawLayer or
     * with the UI transform in onDrawUI.
     */
    private final Transformation drawStickerMatrix = new Transformation();
    /**
     * Rotates drag deltas from image axes onto the sticker's own axes during a width drag.
     */
    Transformation rotatedMotionTransformation = new Transformation();

    /**
     * Only configured in renderResultSlice; its color filter is built from the settings' color
     * matrix once and dropped on a COLOR_FILTER event so the next export rebuilds it.
     */
    private Paint paint = new Paint();

    /**
     * Scales the alpha of the handles and border lines, and edge hits are only tested while it is
     * above 0.2.
     */
    private float indicatorAlpha = 1f;

    private DisplayMetrics dm;
    private int screenWidth;
    private int screenHeight;
    /**
     * Multiplier applied to the requested pixel count in generateBitmap.
     */
    private float memoryScaleDown = 1f;

    //Motion states
    private float startX = 0;
    private float startY = 0;
    private float startScale = 1;
    private float startAngle = 0;
    private float startWidth = 0;

    /**
     * Pixel count of the last texture requested; -1 makes the next loadBitmapCache skip its size
     * check and regenerate.
     */
    private long cachePixelSize = -1;
    /**
     * Pixel count the worker reads in generateBitmap, written just before the task is queued.
     */
    private long loadCachePixelSize = -1;
    /**
     * Upper cap applied after the screen-size cap in loadBitmapCache.
     */
    private long maxCachePixelSize = Long.MAX_VALUE;
    @NonNull
    private Rect imageRect = new Rect();

    /**
     * Volatile because the main thread sets these and the worker clears cacheIsLoading in
     * onPostExecute; wantRefresh records a refresh that arrived while a load was running.
     */
    private volatile boolean wantRefresh = false;
    private volatile boolean cacheIsLoading = false;
    /**
     * Set on a touch checkpoint when a side handle is grabbed; cleared on release.
     */
    private boolean boundingBoxDragging = false;
    /**
     * True when a corner handle was grabbed, which pins the gesture's center to the sticker
     * position so scale and rotation pivot there.
     */
    private boolean startMotionWithFixedCenterPoint = false;
    /**
     * Set once by setImageDimensions; until then onDrawLayer and state events do nothing.
     */
    private boolean isInitialized = false;
    /**
     * Set by the worker after the first successful texture draw; until then loadCacheTask keeps
     * reposting itself and the size-change skip in loadBitmapCache stays off.
     */
    private boolean initialTextureRendered = false;
    private TextInBoundsDrawer textInBoundsDrawer;
    private LoadPictureCacheTask loadPictureCacheTask = new LoadPictureCacheTask();
    private RectEdge touchedEdge;
    private Path path = new Path();
    /**
     * Posted after each worker load: completes initial placement if still pending and replays a
     * refresh deferred while the load ran.
     */
    private ThreadUtils.MainThreadRunnable setImageDimensionTask = new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
            setImageDimensions();
            if (wantRefresh) {
                wantRefresh = false;
                refresh();
            }
        }
    };
    /**
     * This runnable can be called more than one time.
     */
    private ThreadUtils.MainThreadRunnable loadCacheTask = new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
            loadBitmapCache();

            // repeat this process if after the first rendering process still no valid texture exists.
            // This could happen if the initial rendering fail.
            if (!initialTextureRendered) {
                ThreadUtils.postToMainThread(loadCacheTask);
                render();
            }
        }
    };
    /**
     * GL-thread target for the sticker matrix, kept apart from stickerMatrix, which the main
     * thread uses.
     */
    private Transformation glMatrix = new Transformation();
    private TextLayerSettings settings;
    /**
     * Settings scaled to the current imageRect, built in setImageRect; most main-thread geometry
     * is read from and written to it.
     */
    private TextLayerSettings.ScaleContext imageContext;

    /**
     * Settings are only stored here; drawer and geometry are set up later, when setImageRect runs
     * init.
     */
    public TextGlLayer(Context context, TextLayerSettings settings) {
        super(context);
        this.settings = settings;

        // Enables onDrawUI so the edit handles get drawn.
        setWillDrawUi(true);
    }

    /**
     * Measure the distance between two points.
     *
     * @param pa One of the two points
     * @param pb One of the two points
     * @return The absolute distance
     */
    @AnyThread
    private static float distance(@Size(2) float pa[],
                                  @Size(2) float pb[]) {
        // Euclidean distance, used to find the handle nearest a touch.
        float dx = pa[0] - pb[0];
        float dy = pa[1] - pb[1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Builds a fill paint whose shader repeats a 32-unit diagonal gradient: the color up to 7/16,
     * transparent from 7/16 to 9/16, then the color again, giving diagonal stripes; SRC_IN limits
     * it to pixels that already have alpha.
     */
    public static void setHiddenAreaColor(int color) {
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        clearPaint.setStyle(Paint.Style.FILL);
        int gridStep = 32;
        Shader shader = new LinearGradient(0, gridStep, gridStep, 0, new int[]{
                color,
                color,
                0,
                0,
                color,
                color
        }, new float[]{
                0,
                7f / 16f,
                7f / 16f,
                9f / 16f,
                9f / 16f,
                1f
        }, Shader.TileMode.REPEAT);

        clearPaint.setShader(shader);
    }

    @Override
    @MainThread
    public boolean doRespondOnClick(@NonNull TransformedMotionEvent pair) {
        // A click counts when it lands inside the padded text box.
        return isInBitmap(pair);
    }

    @WorkerThread
    public void drawStickerSlice(Canvas targetCanvas, RectF targetSliceRect, RectF currentSliceRect) {
        // Draws the full text box into targetSliceRect of a canvas already mapped into sticker
        // space.
        RectF textBox = targetSliceRect;
        // A text box under one pixel in either direction draws nothing.
        if (textBox.width() < 1f || textBox.height() < 1f) {
            return;
        }

        // The worker-safe view is updated before its bounds are read so layout and drawing use the
        // same state.
        TextInBoundsDrawer.WorkerSafe workerSafe = textInBoundsDrawer.getWorkerSafe().update();

        StickerConfigInterface config = settings.getStickerConfig();

        // 1. First get the real size of the text
        RectF uncroppedRect = workerSafe.getRealRectWithBounds();
        int[] finalCanvasSize = new int[]{
                (int) Math.ceil(uncroppedRect.width()),
                (int) Math.ceil(uncroppedRect.height())
        };

        // 2. The text size calculate the scale to end size
        float sizeDif = finalCanvasSize[0] / targetSliceRect.width();

        // 3. move the current slice to start and scale it to match the end resolution
        targetCanvas.save();
        targetCanvas.translate(targetSliceRect.left, targetSliceRect.top);
        Matrix translateMatrix = new Matrix();
        sizeDif = 1 / sizeDif;
        translateMatrix.setScale(sizeDif, sizeDif);
        targetCanvas.concat(translateMatrix);

        // 4.Draw like the latest render call into the offscreen Texture
        drawTextToCanvas(targetCanvas, (TextStickerConfig) config, workerSafe);
        targetCanvas.restore();
    }

    @NonNull
    @WorkerThread
    protected synchronized void drawTextToCanvas(Canvas textCanvas, @NonNull TextStickerConfig config, TextInBoundsDrawer.WorkerSafe workerSafe) {
        // Fills the padded bounds with the background color, then draws the text over it; the text
        // color is set on the worker paint on every call.
        Paint userColorPaint = new Paint();
        TextPaint workerPaint = workerSafe.getPaint();
        workerPaint.setColor(config.getColor());
        userColorPaint.setColor(config.getBackgroundColor());

        MultiRect uncroppedRect = workerSafe.getRealRectWithBounds();
        textCanvas.save();
        // Shifts the bounds' top-left corner to the canvas origin, which the caller's scale
        // expects.
        textCanvas.translate(-uncroppedRect.getLeft(), -uncroppedRect.getTop());
        textCanvas.drawRect(uncroppedRect, userColorPaint);
        // The rect is not used after the background fill, so it goes back to the pool before the
        // text is drawn.
        uncroppedRect.recycle();
        // DRAW text
        workerSafe.draw(textCanvas);
        textCanvas.restore();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @NonNull
    @WorkerThread
    public MultiRect getStickerDestinationRectGlSafe(TextLayerSettings.ScaleContext scaleContext) {
        // GL-thread version of getStickerDestinationRect: the same geometry, read from the
        // worker-safe copy of the drawer and its padding.
        TextInBoundsDrawer.WorkerSafe workerSafe = textInBoundsDrawer.getWorkerSafe();

        MultiRect rect = MultiRect.obtain();
        workerSafe.getRealBounds(rect);
        // Layout runs at text size 1000, so a sticker text size of 50 scales the box by 0.05.
        float scale = scaleContext.getStickerTextSize() / 1000f;

        // Shifts by half the right and bottom edges, so bounds that start at 0,0 become centered
        // on the origin, which the sticker matrix places at the sticker position.
        rect.offset(-rect.getRight() / 2, -rect.getBottom() / 2);
        rect.addMargin(workerSafe.getTextPadding());

        rect.scaleSize(scale);

        return rect;
    }

    @NonNull
    @MainThread
    public Transformation getStickerMatrix(TextLayerSettings.ScaleContext scaleContext) {
        return getStickerMatrix(scaleContext, stickerMatrix);
    }

    @MainThread
    public RectEdge getTouchedEdge(float[] screenEventPoint) {
        // Finds the handle nearest a screen point, or null. The box gets the same 10 dp margin as
        // the drawn handles, converted from screen to image units.
        MultiRect rect = getStickerDestinationRect();
        rect.addMargin(transformationUiSafe.getInverted().mapRadius(dm.density * 10f));
        Transformation uiToDestMatrix = new Transformation();
        uiToDestMatrix.set(getStickerMatrix());
        uiToDestMatrix.postConcat(transformationUiSafe);
        // Overwrites the caller's array with the point in sticker-local coordinates.
        uiToDestMatrix.getInverted().mapPoints(screenEventPoint);

        // A 20 dp screen radius converted into sticker-local units, so the hit area stays the same
        // on screen at any zoom.
        float radius = uiToDestMatrix.getInverted().mapRadius(TOUCH_OFFSET * uiDensity);
        float minDist = radius;
        RectEdge rectEdge = null;

        // Keeps the closest handle within the radius; an equal later distance does not replace an
        // earlier one.
        for (RectEdge edge : RectEdge.EDGES_AND_HORIZONTAL_SIDES) {
            float[] edgePos = rect.getEdgePos(edge);
            float dist = TextGlLayer.distance(screenEventPoint, edgePos);
            if (dist < radius && dist < minDist) {
                rectEdge = edge;
                minDist = dist;
            }
        }
        rect.recycle();
        return rectEdge;
    }

    @AnyThread
    @NonNull
    public Transformation getStickerMatrix(TextLayerSettings.ScaleContext scaleContext, Transformation stickerMatrix) {
        // Translates, mirrors and rotates about the sticker position, mapping origin-centered
        // sticker coordinates into image coordinates. For a sticker at (500,300) at 90 degrees,
        // local (10,0) becomes (510,300) and then (500,310).
        Transformation matrix = stickerMatrix;
        matrix.reset();
        matrix.postTranslate(scaleContext.getStickerX(), scaleContext.getStickerY());
        if (scaleContext.isHorizontalMirrored()) {
            matrix.postScale(-1, 1, scaleContext.getStickerX(), scaleContext.getStickerY());
        }
        matrix.postRotate(scaleContext.getStickerAngle(), scaleContext.getStickerX(), scaleContext.getStickerY());
        return matrix;
    }

    @Override
    @WorkerThread
    public void glSetup() {
        // Starts with a 1x1 texture that generateBitmap resizes, and queues a cache load now that
        // GL objects exist.
        glLayerRect = new GlLayerRect();
        glTexture = new GlCanvasTexture(1, 1);
        glTexture.setBehave(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        glProgramSticker = new GlProgramStickerDraw();
        glProgramSticker.setUseDynamicInput(true);
        ThreadUtils.postToMainThread(loadCacheTask);
    }

    @Override
    @MainThread
    public boolean isEnabled() {
        View parent = (View) getParent();
        // Disabled whenever the parent view is missing or disabled.
        return parent != null && parent.isEnabled() && super.isEnabled();
    }

    @MainThread
    protected boolean isInBitmap(@NonNull TransformedMotionEvent event) {
        MultiRect stickerDestinationRect = getStickerDestinationRect();
        // Unlike getTouchedEdge, this 10 dp margin is added in sticker units without converting
        // from screen scale.
        stickerDestinationRect.addMargin(dm.density * 10f);
        Matrix uiToDestMatrix = new Matrix();
        getStickerMatrix().invert(uiToDestMatrix);
        float[] p = event.getPosition(0);
        uiToDestMatrix.mapPoints(p);

        boolean inBitmap = stickerDestinationRect.contains(p[0], p[1]);

        stickerDestinationRect.recycle();

        return inBitmap;
    }

    @MainThread
    protected void loadBitmapCache() {
        // Requests a texture with as many pixels as the sticker box covers in image units, for
        // example 110 by 35 gives 3850, later raised to the floor. Without image bounds nothing
        // loads and the loading flag is cleared.
        if (imageRect.width() > 0) {
            MultiRect stickerDestinationRect = getStickerDestinationRect();
            loadBitmapCache(Math.round(stickerDestinationRect.width() * stickerDestinationRect.height()));
            stickerDestinationRect.recycle();
        } else {
            cacheIsLoading = false;
        }
    }

    @Override
    @MainThread
    protected void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);

        // Fades and grows the layer from nothing to full size on attach.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(this, "alpha", 0, 1),
                ObjectAnimator.ofFloat(this, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(this, "scaleY", 0, 1)
        );
        set.start();

        // Subscribes to settings events; onDetachedFromUI removes the subscription.
        settings.addCallback(this);
    }

    @Override
    @MainThread
    protected void onDetachedFromUI(StateHandler stateHandler) {
        super.onDetachedFromUI(stateHandler);
        if (settings != null) {
            settings.removeCallback(this);
        }
    }

    @Override
    @WorkerThread
    protected void onDrawLayer(GlTexture imageInputGlTexture) {
        // No placement or drawer exists before initialization, so nothing is drawn.
        if (!isInitialized) {
            return;
        }

        Transformation stickerMatrix = getStickerMatrix(imageContext, glMatrix);
        drawStickerMatrix.set(stickerMatrix);
        drawStickerMatrix.postConcat(transformationGlSafe);

        MultiRect dest = getStickerDestinationRectGlSafe(imageContext);

        // Sets the quad from the text box and combined matrix, and maps it against the visible
        // image region for background sampling.
        glLayerRect.setShape(dest, drawStickerMatrix, stage.width(), stage.height());
        MultiRect imageRegion = showState.getVisibleImageRegion(transformationGlSafe, MultiRect.obtain());
        glLayerRect.setBackgroundTexture(dest, drawStickerMatrix, imageRegion);

        // Region values are normalized to the stage: with a 1000 by 500 stage and a region
        // centered at x 500, centerX is 0.5 and stageWidth, the aspect, is 2.
        final float centerX = imageRegion.centerX() / stage.width();
        final float centerY = imageRegion.centerY() / stage.height();
        final float regionWidth = imageRegion.width() / stage.width();
        final float regionHeight = imageRegion.height() / stage.height();
        final float stageWidth = stage.width() / (float) stage.height();

        dest.recycle();
        imageRegion.recycle();

        glLayerRect.enable(glProgramSticker);
        glProgramSticker.setUniformImage(glTexture);
        glProgramSticker.setAndroidColorMatrix(settings.getColorMatrix());
        glProgramSticker.setUniformOutsideLineColor(OUTSIDE_COLOR_RGBA);
        glProgramSticker.setUniformOutsideLineAspect(stageWidth);
        glProgramSticker.setUniformOutsideRangeRect(centerX, centerY, regionWidth, regionHeight);
        glLayerRect.draw();
        glLayerRect.disable();
        // Queued after every frame so the texture resolution follows size changes; loadBitmapCache
        // skips small changes.
        ThreadUtils.postToMainThread(loadCacheTask);
    }

    @Override
    @MainThread
    public void onDrawUI(Canvas uiCanvas) {
        super.onDrawUI(uiCanvas);
        boolean inEditMode = settings.isInEditMode();
        // Handles are drawn only in edit mode and while visible.
        if (inEditMode && indicatorAlpha > 0) {
            MultiRect surroundOut = getStickerDestinationRect();
            // Adds a 10 dp screen margin converted into image units, matching the hit-test box in
            // getTouchedEdge.
            surroundOut.addMargin(transformationUiSafe.getInverted().mapRadius(dm.density * 10f));
            float scale = transformationUiSafe.getScale();
            // Keeps the box at least 3.1 handle heights across on screen, so opposite handles do
            // not overlap on tiny text.
            surroundOut.setMinSize(3.1f * EDGE_HEIGHT * uiDensity / scale);
            drawStickerMatrix.set(getStickerMatrix(imageContext));
            drawStickerMatrix.postConcat(transformationUiSafe);

            drawEdge(uiCanvas, surroundOut, drawStickerMatrix, RectEdge.TOP_LEFT);
            drawEdge(uiCanvas, surroundOut, drawStickerMatrix, RectEdge.TOP_RIGHT);
            drawEdge(uiCanvas, surroundOut, drawStickerMatrix, RectEdge.BOTTOM_RIGHT);
            drawEdge(uiCanvas, surroundOut, drawStickerMatrix, RectEdge.BOTTOM_LEFT);
            drawEdge(uiCanvas, surroundOut, drawStickerMatrix, RectEdge.LEFT);
            drawEdge(uiCanvas, surroundOut, drawStickerMatrix, RectEdge.RIGHT);

            drawBorderLines(uiCanvas, surroundOut, drawStickerMatrix);

            surroundOut.recycle();
        }
    }

    @MainThread
    private TextStickerConfig getConfig() {
        return (TextStickerConfig) settings.getStickerConfig();
    }

    @Override
    @MainThread
    public void onMotionEvent(@NonNull TransformedMotionEvent event) {
        // Touches are ignored outside edit mode or before init has created the drawer.
        if (!settings.isInEditMode() || textInBoundsDrawer == null) {
            return;
        }

        // A checkpoint marks the start of a gesture or a change in pointers; the start values
        // recorded here are what the later deltas apply to.
        if (event.isCheckpoint()) {
            // setup moving of the edge
            touchedEdge = indicatorAlpha > 0.2 ? getTouchedEdge(event.getScreenEvent().getPosition(0)) : null;
            boundingBoxDragging = touchedEdge == RectEdge.LEFT || touchedEdge == RectEdge.RIGHT;

            if (boundingBoxDragging) {
                startX = imageContext.getStickerX();
                startY = imageContext.getStickerY();
                startAngle = imageContext.getStickerAngle();
                startWidth = getDrawerWidth();
                startMotionWithFixedCenterPoint = false;
            } else {
                startX = imageContext.getStickerX();
                startY = imageContext.getStickerY();
                startAngle = imageContext.getStickerAngle();
                startWidth = imageContext.getStickerWidth();
                startScale = imageContext.getStickerTextSize();
                // A corner handle pins the gesture center so pinch scaling and rotation pivot on
                // the sticker position.
                startMotionWithFixedCenterPoint = touchedEdge != null;
            }
            if (startMotionWithFixedCenterPoint) {
                event.setFixedCenterPoint(startX, startY);
            }

        } else {
            // The pinned center is reapplied on every event so the transform difference stays
            // relative to it.
            if (startMotionWithFixedCenterPoint) {
                event.setFixedCenterPoint(startX, startY);
            }

            if (boundingBoxDragging) {

                TransformedMotionEvent.TransformDiff diff = event.getTransformDifference();
                float[] point = new float[]{startX, startY};
                Transformation stickerMatrix = getStickerMatrix();

                // first go to center
                stickerMatrix.getInverted().mapPoints(point);

                // setup the diff
                float[] diffPoint = new float[]{
                        diff.xDiff,
                        diff.yDiff
                };
                diff.recycle();

                // apply the relative rotation to the diff point
                rotatedMotionTransformation.reset();
                rotatedMotionTransformation.setRotate(-startAngle);

                if (imageContext.isHorizontalMirrored()) {
                    rotatedMotionTransformation.postScale(-1, 1);
                }

                rotatedMotionTransformation.mapPoints(diffPoint);

                float width;

                // Dragging the left handle 40 units left from a width of 200 gives 240, and the
                // center moves by (200 - 240) / 2 = -20, keeping the right edge fixed. Width never
                // drops below half a line height.
                if (touchedEdge == RectEdge.LEFT) {
                    width = Math.max(getDrawerLineHeight() / 2, Math.round(startWidth - diffPoint[0]));
                    point[0] += (startWidth - width) / 2;
                } else {
                    width = Math.max(getDrawerLineHeight() / 2, Math.round(startWidth + diffPoint[0]));
                    point[0] -= (startWidth - width) / 2;
                }

                // Maps the adjusted center back to image coordinates; angle and text size stay
                // unchanged.
                stickerMatrix.mapPoints(point);
                imageContext.setStickerPosition(point[0], point[1], imageContext.getStickerAngle(), imageContext.getStickerTextSize(), width);
                updateDrawerWidth();
            } else {
                TransformedMotionEvent.TransformDiff transform = event.getTransformDifference();
                // Move, rotate and scale branch: the deltas apply to the start values recorded at
                // the checkpoint.
                float x = startX + transform.xDiff;
                float y = startY + transform.yDiff;
                float angle = startAngle + transform.angleDiff;
                float scale = startScale * transform.scale;
                transform.recycle();

                // Clamps the position to the stage and shifts the start value by the overshoot, so
                // movement back responds at once. With stage.left 0 and x -30, startX gains 30 and
                // x becomes 0.
                int rectLeft = stage.left;
                if (rectLeft > x) {
                    float xMove = rectLeft - x;
                    startX += xMove;
                    x = rectLeft;
                }

                int rectRight = stage.right;
                if (rectRight < x) {
                    float xMove = rectRight - x;
                    startX += xMove;
                    x = rectRight;
                }

                int rectTop = stage.top;
                if (rectTop > y) {
                    float yMove = rectTop - y;
                    startY += yMove;
                    y = rectTop;
                }

                int rectBottom = stage.bottom;
                if (rectBottom < y) {
                    float yMove = rectBottom - y;
                    startY += yMove;
                    y = rectBottom;
                }

                // Recomputes the stored width from the drawer width at the new text size, so width
                // and text size stay consistent.
                float width = textInBoundsDrawer.getWidth() * scale / 1000;
                imageContext.setStickerPosition(x, y, angle, scale, width);
            }
        }

        // Ends a side-handle drag; the next gesture must grab a handle again.
        if (event.isRelease()) {
            boundingBoxDragging = false;
        }
        render();
    }

    @MainThread
    protected void refresh() {
        // A refresh during a load is deferred; setImageDimensionTask runs it once the worker
        // finishes.
        if (cacheIsLoading) {
            wantRefresh = true;
        } else {
            cacheIsLoading = true;
            // Resetting to -1 makes loadBitmapCache regenerate even when the size is unchanged.
            cachePixelSize = -1;
            TextPaint paint = textInBoundsDrawer.getPaint();
            paint.setTextAlign(getConfig().getAlign());
            // With the same typeface and text only the width needs updating; a negative stored
            // width means no width was set yet, so the text is fitted.
            if (paint.getTypeface().equals(getConfig().getTypeface())
                    && textInBoundsDrawer.getText().equals(getConfig().getText())) {
                if (settings.getStickerWidth() < 0) {
                    setFitSize();
                } else {
                    updateDrawerWidth();
                }
            } else {
                // A new typeface or text rebuilds the layout and fits the width to it.
                textInBoundsDrawer.invalidate(true);
                paint.setTypeface(getConfig().getTypeface());
                paint.setTextAlign(getConfig().getAlign());
                textInBoundsDrawer.setText(getConfig().getText(), true);
                setFitSize();
            }
            // The new texture is requested at once, and render shows the current frame meanwhile.
            loadBitmapCache();
            render();
        }
    }

    @Override
    @AnyThread
    public void render() {
        super.render();
    }

    @WorkerThread
    @Override
    public void renderResultSlice(Canvas slice, Rect rect, Rect destination, Transformation glToBitmapTransformation) {
        // The scale context comes from this slice's rect, so position and size follow the export
        // resolution.
        final TextLayerSettings.ScaleContext scaleContext = settings.generateScaledContext(rect);
        Transformation sliceToGlTransformation = new Transformation();
        getStickerMatrix(scaleContext, sliceToGlTransformation);
        sliceToGlTransformation.postConcat(glToBitmapTransformation);


        // The text box is mapped into bitmap coordinates and clipped to this slice, then mapped
        // back into sticker space. A slice it misses draws nothing; otherwise the whole text box
        // is drawn in place and the slice keeps the overlap.
        MultiRect currentSliceRect = MultiRect.obtain(destination);
        MultiRect scaledTextBox = getStickerDestinationRect(scaleContext);
        MultiRect realSliceBounds = MultiRect.obtain(scaledTextBox);
        sliceToGlTransformation.mapRect(realSliceBounds);

        if (RectF.intersects(currentSliceRect, realSliceBounds)) {
            currentSliceRect.intersect(realSliceBounds);

            sliceToGlTransformation.getInverted().mapRect(currentSliceRect);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // The color filter is built once and reused until a COLOR_FILTER event clears it.
            if (paint.getColorFilter() == null) {
                paint.setColorFilter(new ColorMatrixColorFilter(settings.getColorMatrix()));
            }
            slice.save();
            slice.concat(sliceToGlTransformation);
            drawStickerSlice(slice, scaledTextBox, currentSliceRect);
            slice.restore();
        }
        currentSliceRect.recycle();
        scaledTextBox.recycle();
        realSliceBounds.recycle();
    }

    private void setFitSize() {
        // Converts the drawer's fitted width from reference units to image units, for example 2000
        // at text size 50 becomes 100.
        imageContext.setWidth(textInBoundsDrawer.resetBoundsToFitSize() * imageContext.getStickerTextSize() / 1000f);
    }

    protected void setImageDimensions() {
        // Runs the one-time placement only once image bounds exist.
        if (imageRect.width() == 0 || isInitialized) {
            render();
            return;
        }
        isInitialized = true;
        if (!settings.hasInitialPosition()) {
            MultiRect initialSize = MultiRect.obtain();
            showState.getVisibleImageRegion(transformationUiSafe, initialSize);
            // Get maximum possible center region on layer center
            transformationUiSafe.getInverted().mapRectInside(initialSize, true);
            // Text size is 10 percent of the shorter side: a 1000 by 600 region gives 60. The
            // angle is the negated UI rotation, so the text appears level on screen.
            imageContext.setStickerPosition(
                    initialSize.centerX(),
                    initialSize.centerY(),
                    -this.transformationUiSafe.getRotation(),
                    Math.min(initialSize.width(), initialSize.height()) * 0.1f
            );
            initialSize.recycle();

            TransformSettings transformSettings = getStateHandler().getStateModel(TransformSettings.class);
            if (transformSettings.isHorizontalFlipped()) {
                settings.flipVertical();
            }
        }
        render();
    }

    @Override
    @MainThread
    public void setImageRect(@NonNull Rect imageRect) {
        this.imageRect = imageRect;
        // The scaled context must be rebuilt before init, which reads it throughout.
        imageContext = settings.generateScaledContext(this.imageRect);
        init();
    }

    @MainThread
    private void init() {
        // The paint lays text out at size 1000; sticker text size is applied later as a ratio
        // against that.
        dm = getResources().getDisplayMetrics();
        TextStickerConfig config = (TextStickerConfig) settings.getStickerConfig();
        textInBoundsDrawer = new TextInBoundsDrawer();
        TextPaint paint = textInBoundsDrawer.getPaint();
        paint.setTypeface(config.getTypeface());
        paint.setTextSize(1000f);

        paint.setAntiAlias(true);
        paint.setTextAlign(config.getAlign());
        paint.setSubpixelText(true);
        paint.setHinting(Paint.HINTING_ON);

        textInBoundsDrawer.setText(config.getText(), false, paint);

        uiPaint = new Paint();
        uiPaint.setAlpha(255);
        uiPaint.setFilterBitmap(true);
        uiPaint.setAntiAlias(true);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Places the sticker before the width is set, since width conversion depends on the text
        // size chosen there.
        setImageDimensions();

        // A positive stored width is applied; otherwise the width is fitted to the text.
        if (settings.getStickerWidth() > 0) {
            updateDrawerWidth();
        } else {
            setFitSize();
        }

        refresh();
    }

    private void updateDrawerWidth() {
        float widthValue = imageContext.getStickerWidth();
        // Converts the image-space width into reference units: width 100 at text size 50 gives a
        // drawer width of 2000.
        int imageTextWidth = (int) Math.ceil(widthValue * 1000 / imageContext.getStickerTextSize());
        textInBoundsDrawer.setWidth(imageTextWidth);
    }

    protected void loadBitmapCache(long targetPixelSize) {
        // Clamps the request to the floor, then to the screen's pixel count, then to
        // maxCachePixelSize.
        if (targetPixelSize < CACHE_THRESHOLD) {
            targetPixelSize = CACHE_THRESHOLD;
        }
        if (targetPixelSize > screenHeight * screenWidth) {
            targetPixelSize = screenHeight * screenWidth;
        }
        if (targetPixelSize > maxCachePixelSize) {
            targetPixelSize = maxCachePixelSize;
        }

        // Threshold is the pixels added by growing the texture one pixel on each side, 2w + 2h +
        // 4; a 1000 by 500 texture gives 3004, raised to 16384.
        int threshold = glTexture == null ? 0 :
                (glTexture.getTextureWidth() + 2) * (glTexture.getTextureHeight() + 2)
                        - glTexture.getTextureWidth() * glTexture.getTextureHeight();

        threshold = threshold < CACHE_THRESHOLD ? CACHE_THRESHOLD : threshold;

        // Once a texture exists, a size change under the threshold skips regeneration and ends the
        // load.
        if (initialTextureRendered && cachePixelSize >= 0 && Math.abs(targetPixelSize - cachePixelSize) < threshold) {
            cacheIsLoading = false;
            return;
        }
        loadCachePixelSize = targetPixelSize;
        cachePixelSize = targetPixelSize;

        // Copies the drawer state for the worker before queuing, so the worker never reads the
        // main-thread drawer directly.
        textInBoundsDrawer.pushStateToWorker();
        ThreadUtils.getWorker().addTask(loadPictureCacheTask);
    }

    @MainThread
    @NonNull
    public MultiRect getStickerDestinationRect(TextLayerSettings.ScaleContext scaleContext) {
        // Box example: bounds 0..2000 by 0..500 with line height 500 get padding 100 and become
        // -1100..1100 by -350..350; at text size 50 that is -55..55 by -17.5..17.5.
        MultiRect rect = MultiRect.obtain();
        textInBoundsDrawer.getRealBounds(rect);
        float scale = scaleContext.getStickerTextSize() / 1000f;

        rect.offset(-rect.getRight() / 2, -rect.getBottom() / 2);
        rect.addMargin(getTextPadding());

        rect.scaleSize(scale);

        return rect;
    }

    @MainThread
    @NonNull
    public MultiRect getStickerDestinationRect() {
        return getStickerDestinationRect(imageContext);
    }

    @MainThread
    @NonNull
    public Transformation getStickerMatrix() {
        return getStickerMatrix(imageContext);
    }

    private float getDrawerLineHeight() {
        // Line height converted from reference units to image units.
        return textInBoundsDrawer.getLineHeight() * imageContext.getStickerTextSize() / 1000f;
    }

    private float getDrawerWidth() {
        return textInBoundsDrawer.getWidth() * imageContext.getStickerTextSize() / 1000f;
    }

    private float getTextPadding() {
        // Padding is one fifth of the line height, in reference units.
        return textInBoundsDrawer.getLineHeight() / 5;
    }

    @Override
    public void onStateChangeEvent(TextLayerSettings.Event event) {
        // Events before initialization are dropped because the drawer and placement do not exist
        // yet.
        if (!isInitialized) {
            return;
        }
        switch (event) {
            case CONFIG:
                refresh();
                break;
            case PLACEMENT_INVALID:
            case EDIT_MODE:
            case POSITION:
                render();
                break;
            case COLOR_FILTER:
                // Dropping the cached filter makes the next export rebuild it from the new color
                // matrix.
                paint.setColorFilter(null);
                render();
                break;
            case BOUNDING_BOX:
                refresh();
            case STATE_REVERTED:
                refresh();
                render();
                break;
            default:
                break;
        }
    }

    @WorkerThread
    @Override
    public Rect getResultRect(Rect initialViewport, float angle) {
        // Text does not change the output bounds; the viewport passes through.
        return initialViewport;
    }

    @WorkerThread
    @Override
    public boolean needFullImageRegion() {
        return true;
    }

    @Override
    @AnyThread
    public boolean isRelativeToCrop() {
        return false;
    }

    /**
     * Worker job that rasterizes the text into glTexture at the size in loadCachePixelSize.
     */
    private class LoadPictureCacheTask extends ThreadUtils.ReplaceThreadRunnable {
        @Nullable
        TextStickerConfig textConfig;
        @Nullable
        ImageStickerConfig imageConfig;

        private Lock lock = new ReentrantLock();

        LoadPictureCacheTask() {
            // The task name includes the layer's identity hash, so each layer has a distinct name.
            super("TextRenderer" + System.identityHashCode(TextGlLayer.this));
        }

        void onPostExecute() {
            // Clears the loading flag before posting the follow-up, so a replayed refresh can
            // start a new load.
            cacheIsLoading = false;
            ThreadUtils.postToMainThread(setImageDimensionTask);
            render();
        }

        @WorkerThread
        @Override
        public synchronized void run() {
            // Any exception still runs onPostExecute, so the loading flag is cleared.
            lock.lock();
            try {
                textConfig = (TextStickerConfig) settings.getStickerConfig();
                imageConfig = null;

                generateBitmap();

                onPostExecute();
            } catch (Exception e) {
                onPostExecute();
            }
            lock.unlock();
        }

        private void generateBitmap() {
            long originPixelCount = Math.round(loadCachePixelSize * memoryScaleDown);

            TextInBoundsDrawer.WorkerSafe workerSafe = textInBoundsDrawer.getWorkerSafe().update();

            // 1. First get the real size of the text
            MultiRect realRectWithBounds = workerSafe.getRealRectWithBounds();

            // 2.Calculate the wanted texture size
            double aspect = realRectWithBounds.calculateAspect();
            // Width and height multiply to about the pixel target and keep the box's aspect: 40000
            // pixels at aspect 4 gives 400 by 100.
            int width = Math.max((int) Math.sqrt(originPixelCount * aspect), 1);
            int height = Math.max((int) Math.sqrt(originPixelCount / aspect), 1);

            // Caps either side at 2048 and rescales the other: 4,000,000 pixels at aspect 4 gives
            // 4000 wide, capped to 2048 by 512.
            if (width > MAXIMUM_TEXTURE_SIZE) {
                width = MAXIMUM_TEXTURE_SIZE;
                height = (int) Math.round(width / aspect);
            }

            if (height > MAXIMUM_TEXTURE_SIZE) {
                height = MAXIMUM_TEXTURE_SIZE;
                width = (int) Math.round(height * aspect);
            }

            if (width >= 1 && height >= 1) {
                glTexture.setSize(width, height);
                Canvas textCanvas = glTexture.lockCanvas();

                // Without a canvas no texture is drawn, initialTextureRendered stays unchanged,
                // and loadCacheTask keeps retrying.
                if (textCanvas == null) {
                    return;
                }
                // Clears the previous texture content to transparent before drawing.
                textCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                Matrix translateImageSize = new Matrix();
                // Scales the text box's reference units to texture pixels on each axis
                // independently.
                translateImageSize.setScale(
                        width / realRectWithBounds.width(),
                        height / realRectWithBounds.height()
                );
                textCanvas.setMatrix(translateImageSize);
                // 3.Draw an offscreen texture
                drawTextToCanvas(textCanvas, textConfig, workerSafe);

                // 4.Unlock the textures so the Gl Thread can work with this
                glTexture.unlock();
                realRectWithBounds.recycle();

                // Enables the size-change skip in loadBitmapCache and stops loadCacheTask from
                // reposting itself.
                initialTextureRendered = true;
            }
        }
    }

    /**
     * Draws four border segments between the handles. Offsets are divided by the layer scale so
     * that, after the matrix, each gap is 16 dp on screen.
     */
    private void drawBorderLines(Canvas uiCanvas, RectF surroundOut, Transformation drawStickerMatrix) {
        uiPaint.setColor(LINE_COLOR);
        uiPaint.setStyle(Paint.Style.STROKE);
        uiPaint.setStrokeWidth(uiDensity * BORDER_THICKNESS);

        float layerScale = drawStickerMatrix.getScale();
        float width = uiDensity * LINE_WIDTH_OFFSET / layerScale;
        float height = uiDensity * LINE_HEIGHT_OFFSET / layerScale;

        float[] lines = new float[16];

        lines[0] = surroundOut.left + width;
        lines[1] = surroundOut.top;
        lines[2] = surroundOut.right - width;
        lines[3] = surroundOut.top;

        lines[4] = surroundOut.left;
        lines[5] = surroundOut.top + height;
        lines[6] = surroundOut.left;
        lines[7] = surroundOut.bottom - height;

        lines[8] = surroundOut.right;
        lines[9] = surroundOut.top + height;
        lines[10] = surroundOut.right;
        lines[11] = surroundOut.bottom - height;

        lines[12] = surroundOut.left + width;
        lines[13] = surroundOut.bottom;
        lines[14] = surroundOut.right - width;
        lines[15] = surroundOut.bottom;

        drawStickerMatrix.mapPoints(lines);

        // Line alpha is the line color's own alpha scaled by indicatorAlpha.
        int alpha = Math.round(indicatorAlpha * Color.alpha(LINE_COLOR));
        uiPaint.setAlpha(alpha);

        uiCanvas.drawLines(lines, uiPaint);
    }

    /**
     * Builds one handle in sticker-local units divided by the layer scale, so after transforming
     * it measures 14 dp on screen.
     */
    private void drawEdge(Canvas uiCanvas, MultiRect surroundOut, Transformation drawStickerMatrix, @NonNull final RectEdge edge) {
        uiPaint.setColor(EDGE_COLOR);
        uiPaint.setStyle(Paint.Style.STROKE);
        uiPaint.setStrokeWidth(uiDensity * EDGE_THICKNESS);

        float layerScale = drawStickerMatrix.getScale();
        path.reset();
        switch (edge) {
            case TOP_LEFT:
                // Corner handles are L shapes whose arms point into the box, built around the
                // corner at the origin.
                path.moveTo(0, uiDensity * EDGE_HEIGHT / layerScale);
                path.lineTo(0, 0);
                path.lineTo(uiDensity * EDGE_WIDTH / layerScale, 0);
                break;
            case TOP_RIGHT:
                path.moveTo(0, uiDensity * EDGE_HEIGHT / layerScale);
                path.lineTo(0, 0);
                path.lineTo(uiDensity * -EDGE_WIDTH / layerScale, 0);
                break;
            case BOTTOM_RIGHT:
                path.moveTo(0, uiDensity * -EDGE_HEIGHT / layerScale);
                path.lineTo(0, 0);
                path.lineTo(uiDensity * -EDGE_WIDTH / layerScale, 0);
                break;
            case BOTTOM_LEFT:
                path.moveTo(0, uiDensity * -EDGE_HEIGHT / layerScale);
                path.lineTo(0, 0);
                path.lineTo(uiDensity * EDGE_WIDTH / layerScale, 0);
                break;
            case LEFT:
            case RIGHT:
                // Side handles are vertical bars with double stroke width, centered on the side's
                // midpoint.
                uiPaint.setStrokeWidth(uiDensity * EDGE_THICKNESS * 2);
                path.moveTo(0, uiDensity * -EDGE_HEIGHT / layerScale);
                path.lineTo(0, uiDensity * EDGE_HEIGHT / layerScale);
                break;
            default: {
                // Only the six handle cases above are valid here.
                throw new RuntimeException("EDGE unknown");
            }
        }
        // Moves the shape from the origin to the handle position on the padded box before
        // transforming it to screen.
        float[] edgePos = surroundOut.getEdgePos(edge);
        path.offset(edgePos[0], edgePos[1]);
        path.transform(drawStickerMatrix);
        uiPaint.setAlpha(Math.round(indicatorAlpha * 255));
        uiCanvas.drawPath(path, uiPaint);
    }

}
