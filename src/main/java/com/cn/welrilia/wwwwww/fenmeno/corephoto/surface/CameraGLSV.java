/*
 * Renders the camera preview with OpenGL ES 2.0 on demand. onSurfaceCreated makes an external OES
 * texture and a SurfaceTexture over it; each new camera frame calls onFrameAvailable, which asks
 * for a render, and onDrawFrame latches the frame with updateTexImage and lets the overlay draw
 * it. setCamera, setOperation and capture are called from the UI thread and hand their work to the
 * GL thread through queueEvent or through fields read in the next onDrawFrame. The preview starts
 * only once both a camera and the SurfaceTexture exist, whichever arrives last.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLUtils;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The live camera preview: camera frames go to an external texture, which the camera overlay draws
 * through its shader and the chosen operations.
 */
public class CameraGLSV extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {

    protected OpenGLOverlay overlay;

    private Camera camera;
    private SurfaceTexture surfaceTexture;
    /**
     * GL name of the external texture; it is valid only in the current GL context, so it is made
     * again in each onSurfaceCreated.
     */
    private int textureId;
    private int surfaceWidth;
    private int surfaceHeight;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on the UI thread and read in onDrawFrame; a non-null value makes the next frame be
     * saved.
     */
    private File captureFile;
    private Runnable captureCallback;

    public CameraGLSV(Context context, OpenGLOverlay overlay) {
        super(context);
        this.overlay = overlay;
        // The client version and the config chooser must be set before setRenderer, which
        // GLSurfaceView requires.
        setEGLContextClientVersion(2);
        // 8 bits of stencil for the curve collage camera's parts.
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        // Frames draw only after requestRender, which onFrameAvailable calls for each camera
        // frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Starts the preview of the camera into this view; null stops using the old one.
     */
    public void setCamera(final Camera newCamera) {
        camera = newCamera;
        // Runs on the GL thread; if the surface is not made yet, startPreview returns and
        // onSurfaceCreated starts the preview later.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                startPreview();
            }
        });
    }

    public void setOperation(final IOperation[] operations) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                overlay.setOperations(operations);
            }
        });
        // Queued events run before the next draw, so the new operations are in place when this
        // frame is drawn.
        requestRender();
    }

    /**
     * Writes the next frame to file as a JPEG; onSaved then runs on the main thread.
     */
    public void capture(File file, Runnable onSaved) {
        captureFile = file;
        captureCallback = onSaved;
        requestRender();
    }

    private void startPreview() {
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            // setPreviewTexture throws IOException when the texture cannot be used, and the
            // preview then stays off without any report.
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException e) {
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        OpenGLUtils.setTextureParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        // release drops what the overlay held from the old context before it gets the new texture
        // id.
        overlay.release();
        overlay.setTextureId(textureId);
        // Covers a camera that was set before the surface existed.
        startPreview();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        overlay.setSize(width, height);
        overlay.reload();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (surfaceTexture != null) {
            // updateTexImage latches the newest camera frame into textureId and must run on this
            // GL thread.
            surfaceTexture.updateTexImage();
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        overlay.draw();
        if (captureFile != null) {
            // Reads the frame just drawn, before the buffers are swapped, at the full surface
            // size.
            Bitmap bitmap = OpenGLUtils.readPixels(surfaceWidth, surfaceHeight);
            AppUtils.saveBitmap(bitmap, captureFile);
            // recycle frees the pixels at once; saveBitmap has finished writing by then.
            bitmap.recycle();
            captureFile = null;
            if (captureCallback != null) {
                // Posted to the main thread, since this code runs on the GL thread.
                mainHandler.post(captureCallback);
                captureCallback = null;
            }
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // requestRender may be called from any thread, so this listener only asks for a frame and
        // leaves updateTexImage to onDrawFrame.
        requestRender();
    }
}
