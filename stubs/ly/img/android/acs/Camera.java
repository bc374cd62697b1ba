// Stand-in for the photo-editor SDK's Camera (not served): only the members this app calls.
package ly.img.android.acs;

import android.graphics.SurfaceTexture;

import java.io.IOException;

/**
 * Wraps an opened android.hardware.Camera for the preview texture.
 */
@SuppressWarnings("deprecation")
public class Camera {

    private final android.hardware.Camera camera;

    public Camera(android.hardware.Camera camera) {
        this.camera = camera;
    }

    // The preview size set in the camera parameters, or null when the camera gives none.
    public Size getPreviewSize() {
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        return size != null ? new Size(size.width, size.height) : null;
    }

    // Streams the preview into the surface texture and starts it.
    public void setSurface(SurfaceTexture surfaceTexture) {
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            throw new RuntimeException("Camera preview texture cannot be set", e);
        }
        camera.startPreview();
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
