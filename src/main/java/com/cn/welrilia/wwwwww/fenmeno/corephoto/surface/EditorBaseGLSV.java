/*
 * Base GL view for the editors, serving both as the renderer and as the canvas the
 * MultiTouchController drives. UI-thread calls record state in fields (photoPath, sceneOperations,
 * captureFile) and queue the GL work; onSurfaceChanged builds the scene overlay lazily once both a
 * size and a photo path exist, and onDrawFrame draws the background, the scene and the overlays
 * list from bottom to top. Touch goes from onTouchEvent to the controller, which asks
 * getDraggableObjectAtPoint for a layer, reads its pose with getPositionAndScale and writes the
 * new pose back with setPositionAndScale.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.controller.MultiTouchController;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.listener.GLSVListener;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.Overlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage.BorderOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL view of the editors. It draws a background (baseOverlay), the photo being edited
 * (sceneOverlay, also mainOverlay) and the layers in overlays, and lets the user move, pinch and
 * tap the free layers. Changes to overlays run on the GL thread through queueEvent; the view
 * renders only when asked.
 */
public class EditorBaseGLSV extends GLSurfaceView implements GLSurfaceView.Renderer,
        MultiTouchController.MultiTouchObjectCanvas {

    protected GLSVListener listener;

    /**
     * Draw order: index 0 is drawn first, at the bottom; the last entry is on top and is the first
     * OverlayManager hits.
     */
    protected List overlays = new ArrayList();
    /**
     * What mode 1 operation codes index into; it is empty here until a subclass fills it.
     */
    protected List operations = new ArrayList();

    /**
     * Once onSurfaceChanged builds it, mainOverlay and sceneOverlay point at the same object;
     * setPhoto and setOperation go through mainOverlay, while drawing goes through sceneOverlay.
     */
    protected OpenGLOverlay mainOverlay;
    protected Overlay sceneOverlay;
    protected BackgroundOverlay baseOverlay;
    protected Overlay borderOverlay;
    protected Overlay focusedOverlay;

    protected float surfaceWidth;
    protected float surfaceHeight;

    /**
     * true only during the frame that a capture saves.
     */
    protected boolean selectionHidden;

    /**
     * Touches with more fingers than this are swallowed in onTouchEvent.
     */
    protected int maxPointers = 2;
    protected int maxTextureUnits;
    protected int previewTextureUnits;
    protected int reservedTextureUnits;
    protected int firstPartUnit = 1;

    /**
     * The free layers a touch can pick and move; extraOverlayManager is a second set asked after
     * it, when a subclass has one.
     */
    protected OverlayManager overlayManager = new OverlayManager();
    protected OverlayManager extraOverlayManager;

    /**
     * Kept so the scene overlay can still be made in onSurfaceChanged when setPhoto comes before
     * the surface exists.
     */
    protected String photoPath;
    /**
     * Kept for the same reason and applied when the scene overlay is built.
     */
    protected IOperation[] sceneOperations;

    private final MultiTouchController touchController;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set on the UI thread and read in onDrawFrame; a non-null value makes the next frame be
     * saved.
     */
    private File captureFile;
    private Runnable captureCallback;

    public EditorBaseGLSV(Context context, GLSVListener listener) {
        super(context);
        this.listener = listener;
        setEGLContextClientVersion(2);
        // 8 bits of stencil for the curved collage's part masks.
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        touchController = new MultiTouchController(this);
        // The background and border overlays live as long as the view; only their GL objects are
        // dropped and made again with each context.
        baseOverlay = new BackgroundOverlay();
        borderOverlay = new BorderOverlay();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Opaque black shows wherever no overlay draws.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        // A new GL context has none of the old textures or programs.
        baseOverlay.release();
        borderOverlay.release();
        if (sceneOverlay != null) {
            sceneOverlay.release();
        }
        // The scene overlay object is kept, so onSurfaceChanged reloads it instead of making a new
        // one.
        for (Object overlay : overlays) {
            ((Overlay) overlay).release();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        // The first size with a photo path builds the scene overlay, since it needs both the path
        // and the surface size; later size changes only resize and reload it. Without a photo path
        // no scene is drawn.
        if (sceneOverlay == null && photoPath != null) {
            mainOverlay = createSceneOverlay(photoPath, width, height);
            // Applies the chain that setOperation stored before the overlay existed.
            mainOverlay.setOperations(sceneOperations);
            sceneOverlay = mainOverlay;
        } else if (sceneOverlay != null) {
            sceneOverlay.setSize(width, height);
            sceneOverlay.reload();
        }
        // Layers keep their own size; only the surface size they are placed in changes.
        for (Object overlay : overlays) {
            ((Overlay) overlay).setSurfaceWidth(width);
            ((Overlay) overlay).setSurfaceHeight(height);
        }
        // The listener hears this on the GL thread, not on the main thread.
        listener.onLayoutChanged();
    }

    /**
     * The overlay that draws the photo; subclasses give one with their own shader.
     */
    protected OpenGLOverlay createSceneOverlay(String path, int width, int height) {
        return new OpenGLOverlay(path, OpenGLOverlay.TEXTURE_KIND_IMAGE, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // selectionHidden is raised before drawing so the saved frame is drawn without the
        // selection, and lowered once the file is written.
        if (captureFile != null) {
            selectionHidden = true;
        }
        drawContent();
        if (captureFile != null) {
            Bitmap bitmap = com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLUtils
                    .readPixels((int) surfaceWidth, (int) surfaceHeight);
            AppUtils.saveBitmap(bitmap, captureFile);
            bitmap.recycle();
            captureFile = null;
            selectionHidden = false;
            if (captureCallback != null) {
                mainHandler.post(captureCallback);
                captureCallback = null;
            }
        }
    }

    protected void drawContent() {
        // Set again each frame, so any viewport left by an earlier pass is reset.
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Bottom to top: background, scene photo, then the layers in list order.
        baseOverlay.draw();
        if (sceneOverlay != null) {
            sceneOverlay.draw();
        }
        for (Object overlay : overlays) {
            ((Overlay) overlay).draw();
        }
    }

    /**
     * The photo drawn as the scene.
     */
    public void setPhoto(final String path) {
        photoPath = path;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Before onSurfaceChanged has built the overlay nothing happens here; photoPath is
                // used when it is built.
                if (mainOverlay != null) {
                    mainOverlay.setImagePath(path);
                    mainOverlay.reload();
                }
            }
        });
        requestRender();
    }

    /**
     * The chain of operations applied to the scene photo, in order.
     */
    public void setOperation(final IOperation[] newOperations) {
        sceneOperations = newOperations;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mainOverlay != null) {
                    // Before the overlay exists, sceneOperations carries the chain into
                    // onSurfaceChanged.
                    mainOverlay.setOperations(newOperations);
                }
            }
        });
        requestRender();
    }

    /**
     * Writes the next frame, without the selection, to file as a JPEG; onSaved then runs on the
     * main thread.
     */
    public void capture(File file, Runnable onSaved) {
        captureFile = file;
        captureCallback = onSaved;
        requestRender();
    }

    /**
     * Adds each file as a free layer half the size of the surface, centred.
     */
    public void addOverlaysFromFiles(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    // Half the surface in each direction: on a 1080x1920 surface a layer is made
                    // 540x960.
                    OpenGLOverlay overlay = new OpenGLOverlay(file.getAbsolutePath(), OpenGLOverlay.TEXTURE_KIND_IMAGE,
                            (int) (surfaceWidth / 2), (int) (surfaceHeight / 2));
                    overlay.setSurfaceWidth(surfaceWidth);
                    overlay.setSurfaceHeight(surfaceHeight);
                    // Added to both lists: overlays for the draw order, overlayManager so touches
                    // can pick and move it; each new layer goes on top.
                    overlays.add(overlay);
                    overlayManager.add(overlay);
                }
                requestRender();
            }
        });
    }

    /**
     * The free layer under the touch; the listener hears when the focus changes.
     */
    public Overlay findOverlayAt(MultiTouchController.PointInfo info) {
        // The free layers are asked first, and extraOverlayManager only when none of them is hit.
        Overlay touchedOverlay = overlayManager.getOverlayAt(info);
        if (touchedOverlay == null && extraOverlayManager != null) {
            touchedOverlay = extraOverlayManager.getOverlayAt(info);
        }
        // The listener hears only real changes, including a change to null when the touch misses
        // every layer.
        if (touchedOverlay != focusedOverlay) {
            focusedOverlay = touchedOverlay;
            listener.onOverlayFocused(focusedOverlay);
            requestRender();
        }
        return touchedOverlay;
    }

    /**
     * A tap on an overlay focuses it.
     */
    public void onOverlayTouched(Overlay overlay, MultiTouchController.PointInfo info) {
        focusedOverlay = overlay;
        listener.onOverlayFocused(overlay);
        requestRender();
    }

    @Override
    public void onObjectTouched(Object obj, MultiTouchController.PointInfo info) {
        onOverlayTouched((Overlay) obj, info);
    }

    public void swapOverlays(int firstIndex, int secondIndex) {
        // Swapping changes the draw order and, since OverlayManager scans from the end, which
        // layer a touch picks.
        Collections.swap(overlays, firstIndex, secondIndex);
        requestRender();
    }

    /**
     * Every overlay sized to the surface again and reloaded; then the listener hears of it.
     */
    public void updateOverlayPositions() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Unlike addOverlaysFromFiles, every layer here is set to the full surface size.
                for (Object overlay : overlays) {
                    ((Overlay) overlay).setSize((int) surfaceWidth, (int) surfaceHeight);
                    ((Overlay) overlay).reload();
                }
                // Runs on the GL thread, after every layer is reloaded.
                listener.onLayoutChanged();
            }
        });
    }

    /**
     * The top 8 bits pick the mode: 0 is a colour 0xRRGGBB for the background, 1 takes the low 24
     * bits as an index into operations (e.g. 0x01000005 is operation 5).
     */
    public void applyOperation(final int opCode) {
        // The arithmetic shift then the mask make negative codes give modes 128 to 255, which
        // match neither branch: 0xFF000000 has mode 255 and only triggers a render.
        int mode = (opCode >> 24) & 0xff;
        if (mode == 0) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The whole code is passed; its top byte is 0 in this branch, so it equals
                    // 0xRRGGBB.
                    baseOverlay.setColor(opCode);
                }
            });
        } else if (mode == 1) {
            final int index = opCode & 0xffffff;
            // Out-of-range indexes are dropped and change nothing.
            if (index < operations.size()) {
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces all of the background's operations with this single one.
                        baseOverlay.setOperations(new IOperation[]{(IOperation) operations.get(index)});
                    }
                });
            }
        }
        requestRender();
    }

    public void removeOverlay(final Overlay overlay) {
        if (overlay == null) {
            return;
        }
        // Clears the focus so a removed layer does not stay focused; the listener is not told.
        if (focusedOverlay == overlay) {
            focusedOverlay = null;
        }
        // Removed from both lists at once on the calling thread, so it stops being drawn and
        // picked; its GL objects are freed later on the GL thread, where they were made.
        overlays.remove(overlay);
        overlayManager.remove(overlay);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                overlay.release();
            }
        });
        requestRender();
    }

    /**
     * One step towards the top (drawn later).
     */
    public void moveUp(Overlay overlay) {
        int index = overlays.indexOf(overlay);
        // The top layer has nowhere to go, and an overlay not in the list gives -1 and is skipped.
        if (index >= 0 && index < overlays.size() - 1) {
            swapOverlays(index, index + 1);
        }
    }

    public void moveDown(Overlay overlay) {
        int index = overlays.indexOf(overlay);
        // Index 0 is already at the bottom, and -1 (not found) also fails the test.
        if (index > 0) {
            swapOverlays(index, index - 1);
        }
    }

    public List getOverlays() {
        // Returns the live list, so changes the caller makes change what is drawn.
        return overlays;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the event without passing it on, so with maxPointers 2 a
        // three-finger touch moves nothing.
        if (event.getPointerCount() > maxPointers) {
            return true;
        }
        return touchController.onTouchEvent(event);
    }

    @Override
    public Object getDraggableObjectAtPoint(MultiTouchController.PointInfo pointInfo) {
        return findOverlayAt(pointInfo);
    }

    @Override
    public void getPositionAndScale(Object obj, MultiTouchController.PositionAndScale position) {
        Overlay overlay = (Overlay) obj;
        // Scale is a single value, and setPositionAndScale writes it to both axes, so layers scale
        // uniformly.
        position.set(overlay.getTranslateX(), overlay.getTranslateY(), overlay.getScale(), overlay.getRotation());
    }

    /**
     * Only free layers move; collage cells keep their place.
     */
    @Override
    public boolean setPositionAndScale(Object obj, MultiTouchController.PositionAndScale position,
                                       MultiTouchController.PointInfo pointInfo) {
        Overlay overlay = (Overlay) obj;
        // Only overlayManager is checked, so layers found through extraOverlayManager can be
        // focused but not dragged.
        if (!overlayManager.contains(overlay)) {
            return false;
        }
        overlay.setTranslateX(position.xOff);
        overlay.setTranslateY(position.yOff);
        overlay.setScaleX(position.scale);
        overlay.setScaleY(position.scale);
        overlay.setRotation(position.angle);
        requestRender();
        return true;
    }

    /**
     * A set of free layers, hit-tested from the top one down.
     */
    public class OverlayManager {
        /**
         * Holds membership only; order comes from overlays, which getOverlayAt walks instead.
         */
        private final List<Overlay> items = new ArrayList<>();

        public void add(Overlay overlay) {
            items.add(overlay);
        }

        public void remove(Overlay overlay) {
            items.remove(overlay);
        }

        public boolean contains(Overlay overlay) {
            return items.contains(overlay);
        }

        public Overlay getOverlayAt(MultiTouchController.PointInfo info) {
            // Walks overlays from the end, the layer drawn last, so of two overlapping layers the
            // one on top is picked.
            for (int i = overlays.size() - 1; i >= 0; i--) {
                Overlay overlay = (Overlay) overlays.get(i);
                if (items.contains(overlay) && overlay.contains(info.getX(), info.getY())) {
                    return overlay;
                }
            }
            return null;
        }
    }
}
