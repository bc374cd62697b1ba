/*
 * Adapts the camera helper to the selfie screen: setup stores the first front-facing camera's id
 * with CfManager, and button icon updates are passed on to the selfie activity.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper;

import android.hardware.Camera;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraSelfieBaseActivity;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.CameraBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;

/**
 * The camera engine for the selfie screen.
 */
public class CameraSelfieBaseHelper extends CameraBaseHelper {

    public CameraSelfieBaseHelper(CameraSelfieBaseActivity activity) {
        super(activity);
    }

    /**
     * Chooses the front camera when there is one, when the screen first opens (not when it is
     * made again, as Switch asks, which keeps the stored camera); the screen opens it on resume.
     */
    public void setup() {
        // The cast requires the activity to be a CameraBaseActivityHolder.
        if (((CameraBaseActivityHolder) activity).isRestored()) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first front camera found wins; with none, the stored camera id is left as it was.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                CfManager.getInstance().setCameraId(i, info.facing);
                return;
            }
        }
    }

    /**
     * The cast relies on the activity being the CameraSelfieBaseActivity that the constructor
     * takes.
     */
    @Override
    protected void updateButtonIcons() {
        ((CameraSelfieBaseActivity) activity).updateButtonIcons();
    }
}
