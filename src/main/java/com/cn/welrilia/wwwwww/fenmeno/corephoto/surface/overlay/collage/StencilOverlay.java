/*
 * Turns an 8-bit mask into one part of a stencil. setBitmap keeps the mask, and loadTextures
 * uploads it onto this overlay's own texture unit. The shader keeps only fragments whose mask byte
 * equals the byte given by setStencilValue, and writes opaque white. Placement is off, so the quad
 * covers the viewport and mask texels line up with surface pixels. One uploaded mask serves every
 * part; only stencilValue changes between draws.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLESConstants;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLUtils;

/**
 * Draws only where an 8-bit mask holds one value: with colour writes off, this marks one part of a
 * curved collage in the stencil buffer. The mask bitmap sits on its own texture unit.
 */
public class StencilOverlay extends OpenGLOverlay {

    /**
     * The caller gives the value as byte / 256 while the texture returns byte / 255, so both are
     * turned back into whole bytes before they are compared.
     */
    private static final String SHADER = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform float stencilValue;\n" +
            OpenGLESConstants.COMMON_HEADER +
            OpenGLESConstants.COMMON_VARIABLES +
            "void main() { \n" +
            " float maskByte = floor(texture2D(inputImageTexture, textureCoordinate).a * 255.0 + 0.5);\n" +
            " float wanted = floor(stencilValue * 256.0 + 0.5);\n" +
            " if (abs(maskByte - wanted) > 0.5) { discard; }\n" +
            " gl_FragColor = vec4(1.0);\n" +
            "}\n";

    private Bitmap bitmap;
    /**
     * Example: part byte 3 is passed as 3/256, about 0.0117. The shader gets floor(0.0117*256 +
     * 0.5) = 3, and a mask texel of 3/255 rounds to 3, so it is kept. A texel of byte 4 is
     * discarded.
     */
    private float stencilValue;

    public StencilOverlay(int textureUnit) {
        super(null, TEXTURE_KIND_IMAGE, 0, 0, textureUnit, 0);
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    /**
     * An ALPHA_8 mask of the surface; it is uploaded at the next draw after reload.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setStencilValue(float stencilValue) {
        this.stencilValue = stencilValue;
    }

    @Override
    protected String getFragmentShader() {
        return SHADER;
    }

    @Override
    public void loadTextures() {
        // Without a bitmap, any existing texture is kept, and onTexturesLoaded still runs.
        if (bitmap != null) {
            // Deletes the previous mask texture before each upload. deleteTexture ignores id 0, so
            // the first upload needs no special case.
            OpenGLUtils.deleteTexture(textureId);
            // loadTexture activates GL_TEXTURE0 + textureUnit, so the mask binds on this overlay's
            // own unit and not on unit 0.
            textureId = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + textureUnit, bitmap);
        }
        onTexturesLoaded();
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "stencilValue"), stencilValue);
    }
}
