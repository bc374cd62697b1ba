package ly.img.android.opengl.textures;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.support.annotation.AnyThread;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.Surface;

@SuppressWarnings({"unused", "WeakerAccess"})
public class GlCanvasTexture extends GlTexture {
    private static final int TEXTURE_TARGET = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

    private int textureWidth = 0;
    private int textureHeight = 0;
    private SurfaceTexture surfaceTexture;

    private Surface surface;
    private Canvas canvas;

    // Volatile because unlock sets it and updateTexture reads and clears it, possibly on different
    // threads.
    private volatile boolean needUpdateNextFrame = false;

    public GlCanvasTexture(int width, int height) {
        super(TEXTURE_TARGET);
        this.textureWidth = width;
        this.textureHeight = height;
    }

    @Override
    public void bindTexture(int handle, int textureType) {
        // Latches content posted since the last update before sampling. The external target is
        // then unbound so only the binding made by super remains.
        updateTexture();
        GLES20.glBindTexture(TEXTURE_TARGET, 0);
        super.bindTexture(handle, textureType);
    }

    @Override
    @AnyThread
    public int getTextureHeight() {
        return textureHeight;
    }

    @Override
    @AnyThread
    public int getTextureWidth() {
        return textureWidth;
    }

    /**
     * Lock the canvas to write into the given canvas.
     *
     * @return The Canvas object to write into, or null if there is no surface.
     */
    @Nullable
    public Canvas lockCanvas() {
        Surface surface = this.surface;
        if (surface != null) {
            // Locks the whole surface; each call must be paired with unlock() before the content
            // reaches the texture.
            canvas = surface.lockCanvas(null);
            return canvas;
        }

        return null;
    }

    @Override
    public void onAttach(int textureHandle) {
        setBehave(upScaleFiltering, downScaleFiltering, horizontalWrap, verticalWrap);
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(textureHandle);
        }
        // Reset the size so that setSize applies the buffer size.
        int width = textureWidth;
        int height = textureHeight;
        textureWidth = 0;
        textureHeight = 0;
        setSize(width, height);

        if (surface == null) {
            // Canvas drawing goes through this Surface into the SurfaceTexture and therefore into
            // the texture.
            surface = new Surface(surfaceTexture);
        }
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        surface.release();
        surface = null;
        surfaceTexture.release();
        surfaceTexture = null;
    }

    // Calls attach() first so the SurfaceTexture exists. Sizes are clamped to the maximum texture
    // size, e.g. 8000x600 with a maximum of 4096 gives 4096x600. The same size again does nothing.
    public void setSize(int width, int height) {
        attach();
        if (textureWidth != width || height != textureHeight) {
            int maxSize = getMaxTextureSize();
            width = Math.min(width, maxSize);
            height = Math.min(height, maxSize);
            surfaceTexture.setDefaultBufferSize(width, height);
            textureWidth = width;
            textureHeight = height;
        }
    }


    /**
     * Unlocks the lock in the current canvas for the surface.
     */
    public void unlock() {
        Canvas canvas = this.canvas;
        if (canvas != null) {
            surface.unlockCanvasAndPost(canvas);
            this.canvas = null;
            // Posting only queues the frame; the next updateTexture latches it.
            needUpdateNextFrame = true;

            changeCount++;
            markDirty();
        }
    }

    /**
     * Updates the texture with the content posted by {@link #unlock()} since the last update.
     */
    public void updateTexture() {
        if (needUpdateNextFrame) {
            // Cleared before latching, so a frame that unlock posts meanwhile is latched by the
            // next update. Cleared even without a SurfaceTexture, so a frame posted before release
            // is dropped.
            needUpdateNextFrame = false;
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            if (surfaceTexture != null) {
                surfaceTexture.updateTexImage();
                textureChanged();
            }
        }
    }

    @Override
    public boolean isExternalTexture() {
        return true;
    }

    @Override
    @WorkerThread
    protected void textureChanged() {
        // Regenerates mipmaps, when needed, for the content just latched.
        updateMipmapIfNeeded();
    }

}
