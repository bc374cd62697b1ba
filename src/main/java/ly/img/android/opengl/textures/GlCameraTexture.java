package ly.img.android.opengl.textures;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.support.annotation.NonNull;
import android.util.Log;

import ly.img.android.acs.Camera;

/**
 * This OES texture designed to use camera as texture.
 * E.g. Use .bindCamera(@NonNull Camera camera, ...) to bind the Camera
 * and the listener will be informed if a new frame comes.
 */

@SuppressWarnings({"unused", "WeakerAccess"})
public class GlCameraTexture extends GlTexture implements SurfaceTexture.OnFrameAvailableListener {

    // SurfaceTexture can only stream into a GL_TEXTURE_EXTERNAL_OES texture, so shaders must
    // sample this texture through samplerExternalOES.
    private static final int TEXTURE_TARGET = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    // Both stay 0 until bindCamera reads a preview size from the camera.
    private int textureWidth = 0;
    private int textureHeight = 0;

    private SurfaceTexture surfaceTexture;

    private OnFrameAvailableListener onFrameAvailableListener;


    /**
     * This listener helps to wait until a new frame is available.
     */
    public interface OnFrameAvailableListener {
        /**
         * Fired when the new frame is available.
         *
         * @param texture is type of GL_TEXTURE_EXTERNAL_OES.
         */
        void onFrameAvailable(GlCameraTexture texture);
    }


    /**
     * Creates an external texture to use as camera preview.
     */
    public GlCameraTexture() {
        super(TEXTURE_TARGET);
    }

    /**
     * This method is to bind a {@link Camera}.
     *
     * @param camera           {@link Camera}
     * @param frameAvailListen {@link OnFrameAvailableListener}
     */
    public synchronized void bindCamera(@NonNull Camera camera, OnFrameAvailableListener frameAvailListen) {
        // attach() has to run first so textureHandle holds a GL name; 0 means attaching failed,
        // and nothing is bound then.
        attach();
        onFrameAvailableListener = frameAvailListen;

        if (textureHandle != 0) {
            Camera.Size size = camera.getPreviewSize();
            if (size != null) {
                textureWidth = size.width;
                textureHeight = size.height;
                // The SurfaceTexture is created once and kept across rebinds; a later bindCamera
                // only changes the listener and the size.
                if (surfaceTexture == null) {
                    surfaceTexture = new SurfaceTexture(textureHandle);
                    surfaceTexture.setOnFrameAvailableListener(this);
                }
                setBehave(upScaleFiltering, downScaleFiltering, horizontalWrap, verticalWrap);
                camera.setSurface(surfaceTexture);
            } else {
                Log.e("Texture", "Camera provides no preview size.");
            }
        } else {
            Log.e("Texture", "Error binding camera texture.");
        }
    }

    @Override
    public int getTextureHeight() {
        return textureHeight;
    }

    @Override
    public int getTextureWidth() {
        return textureWidth;
    }

    /**
     * The transform will change if a new frame will available. So you must update to get a right matrix.
     *
     * @param mtx is an float[16] matrix.
     */
    public void getTransformMatrix(float[] mtx) {
        // Reads the field once, so onRelease clearing it between the check and the call cannot
        // cause a NullPointerException.
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.getTransformMatrix(mtx);
        }
    }

    @Override
    public void onAttach(int textureHandle) {
        setBehave(upScaleFiltering, downScaleFiltering, horizontalWrap, verticalWrap);
    }

    // Synchronized with bindCamera so the listener is not swapped halfway through. This callback
    // may arrive on a thread other than the GL thread.
    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        onFrameAvailableListener.onFrameAvailable(this);
    }

    @Override
    protected void onRelease() {
        super.onRelease();

        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            // Detached first, so no frame callback reaches this object after release.
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            this.surfaceTexture = null;
        }
    }

    /**
     * Updates the GL_TEXTURE_EXTERNAL_OES texture with the latest camera frame.
     */
    public void updateTexture() {
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            // Must run on the thread that owns the GL context. It latches the newest frame and can
            // change the transform matrix.
            surfaceTexture.updateTexImage();
            textureChanged();
        }
    }

    @Override
    public boolean isExternalTexture() {
        return true;
    }
}
