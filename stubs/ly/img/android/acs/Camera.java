// Stand-in for the photo-editor SDK's Camera (not served): only the members this app calls.
package ly.img.android.acs;

import android.graphics.SurfaceTexture;

/**
 * The camera a preview texture is bound to; nothing in this app opens one.
 */
public abstract class Camera {

    // The preview size, or null when the camera gives none.
    public abstract Size getPreviewSize();

    // Streams the preview into the surface texture.
    public abstract void setSurface(SurfaceTexture surfaceTexture);

    public static class Size {
        public int width;
        public int height;
    }
}
