/*
 * Mirror editor's effect() injection, reused for the camera preview.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.CameraOverlay;

/**
 * Camera preview of the mirror camera: the camera shader, with effect() made from the operations
 * that run before the mirror.
 */
public class MirrorCameraOverlay extends CameraOverlay {

    @Override
    protected String getFragmentShader() {
        // Nothing here clears useCoordXY, so mirrors keep the coordX/coordY form unless
        // MirrorGLSV.setOperation has switched them.
        return MirrorGLSV.createMirrorShader(super.getFragmentShader(), operations);
    }
}
