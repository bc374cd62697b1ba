/*
 * Lets the camera base helper draw through a BlenderOverlay; each createOverlay call returns a new
 * one, and everything else is inherited.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBaseActivity;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.BlenderOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;

/**
 * Camera drawn through the blender overlay (camera texture with a soft blur).
 */
public class CameraBlenderHelper extends CameraBaseHelper {

    public CameraBlenderHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected OpenGLOverlay createOverlay() {
        return new BlenderOverlay();
    }
}
