/*
 * Draws a camera preview for collages with the same facing-based coordinate choice as
 * CameraOverlay. Its shader also declares a sampler inputImageTextureSplit and an int splitMode,
 * but main never reads them, so only snippets inserted at OPERATIONS_PLACEHOLDER can use them.
 * setSplitTexture and setSplitMode only store values, and these reach the shader on the next
 * setUniforms after the base uniforms.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay;

import android.hardware.Camera;
import android.opengl.GLES20;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLESConstants;

public class CollageCameraOverlay extends OpenGLOverlay {
    /**
     * The #extension line must come first for samplerExternalOES; COORDINATE_PLACEHOLDER is
     * replaced in getFragmentShader.
     */
    public static final String SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            " precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            " uniform sampler2D inputImageTextureSplit;\n" +
            " uniform int splitMode;\n" +
            OpenGLESConstants.COMMON_HEADER +
            OpenGLESConstants.COMMON_VARIABLES +
            "void main() { \n" +
            OpenGLESConstants.COORDINATE_PLACEHOLDER +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            OpenGLESConstants.OPERATIONS_PLACEHOLDER +

            "  gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";
    /**
     * splitTexture goes to the sampler uniform unchanged, so it is read as a texture unit index;
     * splitMode is uploaded as an int.
     */
    private int splitTexture;
    private int splitMode;

    public CollageCameraOverlay() {
        super("", TEXTURE_KIND_EXTERNAL, 0, 0);
        translateEnabled=false;
        rotateEnabled=false;
        scaleEnabled=false;
    }

    public void setSplitTexture(int splitTexture) {
        this.splitTexture = splitTexture;
    }

    public void setSplitMode(int splitMode) {
        this.splitMode = splitMode;
    }

    @Override
    protected String getFragmentShader() {
        String shader=SHADER;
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
        int location = GLES20.glGetUniformLocation(program, "inputImageTextureSplit");
        // glUniform1i on a sampler takes a unit index, not a texture name. Nothing is bound to
        // that unit here, so the caller must bind the split texture to the unit passed in.
        GLES20.glUniform1i(location, splitTexture);
        location=GLES20.glGetUniformLocation(program, "splitMode");
        GLES20.glUniform1i(location, splitMode);
    }
}
