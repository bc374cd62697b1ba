/*
 * Draws the live camera preview from an external OES texture using
 * OpenGLESConstants.CAMERA_SHADER. The coordinate code is mirrored for the front camera and plain
 * for any other facing. setUniforms adds one float named iGlobalTime after the base uniforms.
 * Loading textures and releasing both do nothing here.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay;

import android.hardware.Camera;
import android.opengl.GLES20;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLESConstants;

public class CameraOverlay extends OpenGLOverlay {
    private float time;

    public CameraOverlay() {
        super("", TEXTURE_KIND_EXTERNAL, 0, 0);
        translateEnabled=false;
        rotateEnabled=false;
        scaleEnabled=false;
    }

    @Override
    protected String getFragmentShader() {
        String shader=OpenGLESConstants.CAMERA_SHADER;
        // The front camera gets the mirrored coordinate code, any other facing the plain mapping.
        if (CfManager.getInstance().getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            shader = shader.replace(OpenGLESConstants.COORDINATE_PLACEHOLDER, OpenGLESConstants.REVERSE_COORDINATE_CODE);
        } else{
            shader = shader.replace(OpenGLESConstants.COORDINATE_PLACEHOLDER, OpenGLESConstants.COORDINATE_CODE);
        }
        return shader;
    }

    @Override
    protected void setUniforms(){
        super.setUniforms();
        int location=GLES20.glGetUniformLocation(program, "iGlobalTime");
        GLES20.glUniform1f(location, time);
    }

    @Override
    public void loadTextures() {

    }

    /**
     * Does not call super.release(), so this override frees nothing the base class holds.
     */
    @Override
    public void release() {
    }
}
