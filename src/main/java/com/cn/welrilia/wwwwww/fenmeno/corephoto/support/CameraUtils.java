/*
 * Wraps Camera.open so a failed open gives null instead of throwing, and releases a camera by
 * stopping its preview and clearing the preview callback before release.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.support;

import android.hardware.Camera;

/**
 * Opening and releasing the hardware camera.
 */
public class CameraUtils {

    /**
     * Returns null when the camera is missing or in use by another app.
     */
    public static Camera openCamera(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void releaseCamera(Camera camera) {
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
    }
}
