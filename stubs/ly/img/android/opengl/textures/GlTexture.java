// Stand-in for the photo-editor SDK's GlTexture (not served): only the members this app calls.
package ly.img.android.opengl.textures;

import android.opengl.GLES20;

public abstract class GlTexture {

    private static int maxTextureSize = 0;

    private final int textureTarget;
    private boolean mipmapDirty = false;

    protected int textureHandle = 0;
    protected int upScaleFiltering = GLES20.GL_LINEAR;
    protected int downScaleFiltering = GLES20.GL_LINEAR;
    protected int horizontalWrap = GLES20.GL_CLAMP_TO_EDGE;
    protected int verticalWrap = GLES20.GL_CLAMP_TO_EDGE;
    protected int changeCount = 0;

    protected GlTexture(int textureTarget) {
        this.textureTarget = textureTarget;
    }

    // GL_MAX_TEXTURE_SIZE of the current context; without a context (0 read back) no limit is known.
    protected static int getMaxTextureSize() {
        if (maxTextureSize <= 0) {
            int[] value = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, value, 0);
            maxTextureSize = value[0];
        }
        return maxTextureSize > 0 ? maxTextureSize : Integer.MAX_VALUE;
    }

    // Creates the GL texture name once and lets the subclass set up its storage.
    public void attach() {
        if (textureHandle == 0) {
            int[] handles = new int[1];
            GLES20.glGenTextures(1, handles, 0);
            textureHandle = handles[0];
            if (textureHandle != 0) {
                GLES20.glBindTexture(textureTarget, textureHandle);
                onAttach(textureHandle);
            }
        }
    }

    public int getTextureTarget() {
        return textureTarget;
    }

    public void setBehave(int filter, int wrap) {
        setBehave(filter, filter, wrap, wrap);
    }

    public void setBehave(int upScaleFiltering, int downScaleFiltering, int horizontalWrap, int verticalWrap) {
        this.upScaleFiltering = upScaleFiltering;
        this.downScaleFiltering = downScaleFiltering;
        this.horizontalWrap = horizontalWrap;
        this.verticalWrap = verticalWrap;
        if (textureHandle != 0) {
            GLES20.glBindTexture(textureTarget, textureHandle);
            GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, upScaleFiltering);
            GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, downScaleFiltering);
            GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, horizontalWrap);
            GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, verticalWrap);
        }
    }

    // Binds the texture to the given unit (GL_TEXTURE0 + n) and points the sampler uniform at it.
    public void bindTexture(int location, int textureUnit) {
        attach();
        GLES20.glUniform1i(location, textureUnit - GLES20.GL_TEXTURE0);
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(textureTarget, textureHandle);
    }

    protected void textureChanged() {
        markDirty();
        updateMipmapIfNeeded();
    }

    public void markDirty() {
        mipmapDirty = true;
    }

    // Rebuilds the mipmap levels after a content change when the minifying filter samples them.
    public void updateMipmapIfNeeded() {
        if (mipmapDirty && textureHandle != 0 && !isExternalTexture() && usesMipmap()) {
            GLES20.glBindTexture(textureTarget, textureHandle);
            GLES20.glGenerateMipmap(textureTarget);
        }
        mipmapDirty = false;
    }

    private boolean usesMipmap() {
        switch (downScaleFiltering) {
            case GLES20.GL_NEAREST_MIPMAP_NEAREST:
            case GLES20.GL_LINEAR_MIPMAP_NEAREST:
            case GLES20.GL_NEAREST_MIPMAP_LINEAR:
            case GLES20.GL_LINEAR_MIPMAP_LINEAR:
                return true;
            default:
                return false;
        }
    }

    protected void onRelease() {
        if (textureHandle != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureHandle}, 0);
            textureHandle = 0;
        }
    }

    public abstract int getTextureWidth();

    public abstract int getTextureHeight();

    public abstract void onAttach(int textureHandle);

    public abstract boolean isExternalTexture();
}
