/*
 * Draws with OpenGLESConstants.FBO_SHADER and builds its own model matrix. Starting from identity,
 * it applies translation, then rotation, then scale, each only when its inherited flag is on. The
 * constructor forwards a texture unit and an operation limit to OpenGLOverlay.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay;

import android.opengl.Matrix;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLESConstants;

public class FBOOverlay extends OpenGLOverlay {
    public FBOOverlay(String path, int textureKind, int width, int height, int textureUnit, int maxOperations) {
        super(path, textureKind, width, height, textureUnit, maxOperations);
    }
    @Override
    protected void updateModelMatrix() {
        Matrix.setIdentityM(modelMatrix, 0);
        if (translateEnabled) {
            // Converts pixels to normalized device units, where the view spans 2.0: width 1080
            // with translateX 540 moves by 1.0, half the screen.
            Matrix.translateM(modelMatrix, 0, translateX * 2.0f / width, translateY * 2.0f / this.height, 0);
        }
        if (rotateEnabled) {
            // angle is in radians and becomes 180 minus its degrees, about -z; e.g. angle π/2
            // gives 90 degrees. The copy is needed because Matrix.multiplyMM gives undefined
            // results when the result array overlaps an input.
            Matrix.setRotateM(rotationMatrix,0,(float)(180.0-((double)(angle*180.0f))/Math.PI),0,0.0f,-1f);
            tempMatrix = modelMatrix.clone();
            Matrix.multiplyMM(modelMatrix, 0, tempMatrix, 0, rotationMatrix, 0);
        }
        if (scaleEnabled) {
            // Scale multiplies the user scale by factorX and factorY and leaves z at 1.
            Matrix.scaleM(modelMatrix, 0, scaleX*factorX, scaleY*factorY, 1f);
        }
    }

    @Override
    protected String getFragmentShader(){
        return OpenGLESConstants.FBO_SHADER;
    }
}
