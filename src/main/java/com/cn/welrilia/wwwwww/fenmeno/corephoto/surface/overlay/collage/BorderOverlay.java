/*
 * Draws a rectangular outline with a fragment test instead of geometry. Each texture coordinate is
 * mapped into pixels of the rectangle grown by MARGIN on every side. Fragments farther than half
 * the stroke from the rectangle's edge are discarded. The rectangle size is recomputed from width,
 * height, scale and zoom at every setUniforms call.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLESConstants;

/**
 * The selection frame: a stroke of strokeWidth pixels around a width x height rectangle, drawn
 * in a viewport 10 pixels larger on each side.
 */
public class BorderOverlay extends OpenGLOverlay {

    private static final int MARGIN = 10;

    /**
     * Example with rectSize 200x100, margin 10 and stroke 4: at p=(1, 50), edge is 1 and the
     * fragment is drawn. At p=(20, 50), edge is 20 and it is discarded. Points outside the
     * rectangle give a negative edge, so the band reaches 2 px on either side.
     */
    private static final String SHADER = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform vec2 rectSize;\n" +
            " uniform float margin;\n" +
            " uniform float strokeWidth;\n" +
            OpenGLESConstants.COMMON_HEADER +
            OpenGLESConstants.COMMON_VARIABLES +
            "void main() { \n" +
            " vec2 p = textureCoordinate * (rectSize + vec2(2.0 * margin)) - vec2(margin);\n" +
            " vec2 d = min(p, rectSize - p);\n" +
            " float edge = min(d.x, d.y);\n" +
            " if (edge > strokeWidth / 2.0 || edge < -strokeWidth / 2.0) { discard; }\n" +
            " gl_FragColor = vec4(patternColor, overlayAlpha);\n" +
            "}\n";

    /**
     * Stroke width in pixels, centred on the rectangle's edge. Half of it must fit inside MARGIN
     * or the outer part is cut off by the viewport.
     */
    private float strokeWidth = 4f;

    public BorderOverlay() {
        super(null, TEXTURE_KIND_IMAGE, 0, 0, 0, 0);
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
        setColor(0xFF3D00);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    protected String getFragmentShader() {
        return SHADER;
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        // Scale and zoom are multiplied in here because the model matrix is left at the identity.
        // The uniform locations are looked up again on every call.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "rectSize"), width * scaleX * zoom, height * scaleY * zoom);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "margin"), MARGIN);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "strokeWidth"), strokeWidth);
    }
}
