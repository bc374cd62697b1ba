// Stand-in for the photo-editor SDK's GlObject (not served): only the members this app calls.
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

import ly.img.android.opengl.GlThreadRunner;

public class GlObject {

    private static final int[] displayViewPort = new int[4];

    // Runs on the runner's GL thread once its context exists: sets the state all layers draw with
    // (no depth test, blending of premultiplied colours).
    public static void createGlContext(GlThreadRunner runner) {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    public static void destroyGlContext() {
        synchronized (displayViewPort) {
            displayViewPort[0] = 0;
            displayViewPort[1] = 0;
            displayViewPort[2] = 0;
            displayViewPort[3] = 0;
        }
    }

    public static void setDisplayViewPort(int x, int y, int width, int height) {
        synchronized (displayViewPort) {
            displayViewPort[0] = x;
            displayViewPort[1] = y;
            displayViewPort[2] = width;
            displayViewPort[3] = height;
        }
        GLES20.glViewport(x, y, width, height);
    }

    // Restores the viewport of the display surface after drawing into an offscreen target.
    public static void resetToDisplayViewPort() {
        synchronized (displayViewPort) {
            GLES20.glViewport(displayViewPort[0], displayViewPort[1], displayViewPort[2], displayViewPort[3]);
        }
    }
}
