package ly.img.android.opengl.textures;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.sdk.models.GlRawBitmap;

/**
 * This GLES normal texture usable as a render target
 * but also to get a Bitmap back.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
@WorkerThread
public class GlFrameBufferTexture extends GlTexture {

    private int frameBufferHandle = 0;
    private int renderBufferHandle = 0;
    private int textureWidth;
    private int textureHeight;

    /**
     * Create an empty {@link GlTexture} that can be used as a render target.
     *
     * @param width  of the texture
     * @param height of the texture
     */
    @WorkerThread
    public GlFrameBufferTexture(int width, int height) {
        // Both offsets are ignored.
        this(0, 0, width, height);
    }


    /**
     * Create an empty {@link GlTexture} that can be used as a render target.
     *
     * @param x      unused
     * @param y      unused
     * @param width  of the texture
     * @param height of the texture
     */
    @WorkerThread
    public GlFrameBufferTexture(int x, int y, int width, int height) {
        super(GLES20.GL_TEXTURE_2D);
        // Clamped to the GL limit, e.g. 5000x3000 with a maximum of 4096 gives 4096x3000.
        // changeSize does not clamp.
        int maxSize = getMaxTextureSize();
        textureWidth = Math.min(width, maxSize);
        textureHeight = Math.min(height, maxSize);
    }

    @Override
    public void bindTexture(int location, int textureType) {
        attach();
        // The sampler uniform takes the unit index, e.g. GL_TEXTURE3 - GL_TEXTURE0 = 3.
        GLES20.glUniform1i(location, textureType - GLES20.GL_TEXTURE0);
        GLES20.glActiveTexture(textureType);
        GLES20.glBindTexture(getTextureTarget(), textureHandle);
    }

    /**
     * Change the size of the Framebuffer Targets.
     * You need then an new StartRecord / EndRecord cycle to have an result.
     *
     * @param width  of the texture
     * @param height of the texture
     */
    public void changeSize(int width, int height) {
        // setBehave runs glTexImage2D again, which reallocates the storage at the new size. The
        // old content is then undefined, so a new startRecord/stopRecord cycle is needed.
        if (this.textureWidth != width || this.textureHeight != height) {
            this.textureWidth = width;
            this.textureHeight = height;
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderBufferHandle);
            setBehave(upScaleFiltering, downScaleFiltering, horizontalWrap, verticalWrap);
        }
    }

    /**
     * Copies the whole texture into a {@link Bitmap}.
     *
     * @return a new {@link Bitmap}.
     */
    public Bitmap copyToBitmap() {
        return copyToRaw(null).createBitmap();
    }

    /**
     * Copies the whole texture into a {@link GlRawBitmap}.
     *
     * @param rawBitmap optional {@link GlRawBitmap}. It will be reused to save allocations if it has the same size.
     * @return the new or attached {@link GlRawBitmap}
     */
    public GlRawBitmap copyToRaw(@Nullable GlRawBitmap rawBitmap) {
        return copyToRaw(rawBitmap, 0, 0, textureWidth, textureHeight);
    }

    @Override
    public int getTextureHeight() {
        return textureHeight;
    }

    @Override
    public int getTextureWidth() {
        return textureWidth;
    }

    @Override
    public void onAttach(int handle) {
        // One array is reused for both generated names.
        int[] mFramebuffers = new int[1];

        GLES20.glGenFramebuffers(mFramebuffers.length, mFramebuffers, 0);
        frameBufferHandle = mFramebuffers[0];
        GLES20.glGenRenderbuffers(1, mFramebuffers, 0);
        renderBufferHandle = mFramebuffers[0];

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferHandle);

        // Allocates the empty RGBA storage through the override below before the texture becomes
        // color attachment 0. An attachment without storage leaves the framebuffer incomplete.
        setBehave(upScaleFiltering, downScaleFiltering, horizontalWrap, verticalWrap);

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, getTextureTarget(), handle, 0);
        // Everything is unbound so later GL calls cannot change this texture or framebuffer by
        // accident.
        GLES20.glBindTexture(getTextureTarget(), 0);

        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }


    @Override
    protected void onRelease() {
        super.onRelease();
        GLES20.glDeleteFramebuffers(1, new int[]{frameBufferHandle}, 0);
        GLES20.glDeleteRenderbuffers(1, new int[]{renderBufferHandle}, 0);
        frameBufferHandle = 0;
        renderBufferHandle = 0;
    }

    @Override
    public void setBehave(int upScaleFiltering, int downScaleFiltering, int horizontalWrap, int verticalWrap) {
        super.setBehave(upScaleFiltering, downScaleFiltering, horizontalWrap, verticalWrap);
        // Null data allocates storage without uploading pixels: width × height × 4 bytes, e.g.
        // 1024x768 takes 3 MiB. Before attach no texture of this object is bound, so onAttach
        // allocates it then.
        if (textureHandle != 0) {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, textureWidth, textureHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
    }

    /**
     * Everything what is drawn to GLES20 gets then rendered to this Texture.
     * You must call {@link GlFrameBufferTexture#stopRecord()} To get an valid texture Result.
     */
    public void startRecord() {
        startRecord(true);
    }

    /**
     * This method call stop the pending recording of {@link GlFrameBufferTexture#startRecord(boolean)}.
     */
    public void stopRecord() {
        // Drawing goes back to the default framebuffer, and the viewport that startRecord changed
        // is restored.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlObject.resetToDisplayViewPort();
        GLES20.glBindTexture(getTextureTarget(), textureHandle);
        textureChanged();
    }

    /**
     * Copies a part of the texture into a {@link Bitmap}.
     *
     * @param x      offset of the x axis
     * @param y      offset of the y axis
     * @param width  of the area
     * @param height of the area
     * @return a new {@link Bitmap}.
     */
    public Bitmap copyToBitmap(int x, int y, int width, int height) {
        // Offsets below 0 and sizes above the texture are clamped; copyToRaw applies the same
        // clamps again.
        return copyToRaw(null, Math.max(x, 0), Math.max(y, 0), Math.min(width, textureWidth), Math.min(height, textureHeight)).createBitmap();
    }

    /**
     * Copies a part of the texture into a {@link GlRawBitmap}.
     *
     * @param rawBitmap optional {@link GlRawBitmap} to store the results, to save allocations.
     * @param x         offset of the x axis
     * @param y         offset of the y axis
     * @param width     of the area
     * @param height    of the area
     * @return the new or attached {@link GlRawBitmap}
     */
    public GlRawBitmap copyToRaw(@Nullable GlRawBitmap rawBitmap, int x, int y, int width, int height) {
        x = Math.max(x, 0);
        y = Math.max(y, 0);
        width = Math.min(width, textureWidth);
        height = Math.min(height, textureHeight);
        // The given bitmap is reused only when its width and height match exactly. Otherwise a new
        // one is allocated.
        if (rawBitmap == null || rawBitmap.width != width || rawBitmap.height != height) {
            rawBitmap = new GlRawBitmap(width, height);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferHandle);
        GLES20.glViewport(0, 0, textureWidth, textureHeight);
        // Blocks until all queued rendering into this framebuffer has finished before reading.
        GLES20.glFinish();

        // Reads 4 bytes per pixel starting at the lower-left GL origin, so rows arrive bottom-up.
        // The buffer position is reset to 0 so writing starts at its beginning.
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rawBitmap.getBuffer().position(0));

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlObject.resetToDisplayViewPort();
        return rawBitmap;
    }

    /**
     * Everything what is drawn to GLES20 gets then rendered to this Texture.
     * You must call {@link GlFrameBufferTexture#stopRecord()} To get an valid texture Result.
     *
     * @param clear whether the framebuffer is cleared first
     */
    public void startRecord(boolean clear) {
        attach();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferHandle);
        // The viewport matches the texture so drawing covers all of it; stopRecord restores the
        // display viewport.
        GLES20.glViewport(0, 0, textureWidth, textureHeight);

        if (clear) {
            GLES20.glClearColor(0, 0, 0, 0);
            // Clearing to fully transparent keeps undrawn areas transparent.
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    @Override
    public boolean isExternalTexture() {
        return false;
    }
}
