/*
 * Reuses BackgroundOverlay's fill, operation splicing and pattern handling. Its shader first
 * discards every fragment inside a rounded rectangle, so the fill stays only along the corners
 * outside the arcs. maskScale and cornerRadius are set after the parent's uniforms. Unlike the
 * parent, the output alpha does not include overlayAlpha.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLESConstants;

/**
 * Drawn over a collage cell: the border fill (colour or pattern) outside a rounded rectangle, so
 * the photo under it gets round corners.
 */
public class MaskOverlay extends BackgroundOverlay {

    /**
     * Example with maskScale (0.5, 1), so extent is (2, 1), and r = 0.5: the centre gives corner
     * (0, 0) and is discarded. The outer corner p=(2, 1) gives corner (0.5, 0.5), length about
     * 0.71, so it is filled. r is capped at the shorter extent, which is 1.
     */
    private static final String MASK_SHADER = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform vec2 maskScale;\n" +
            " uniform float cornerRadius;\n" +
            OpenGLESConstants.COMMON_HEADER +
            OpenGLESConstants.COMMON_VARIABLES +
            "void main() { \n" +
            " vec2 extent = vec2(1.0) / maskScale;\n" +
            " vec2 p = abs(textureCoordinate - vec2(0.5)) * 2.0 * extent;\n" +
            " float r = min(cornerRadius, min(extent.x, extent.y));\n" +
            " vec2 corner = max(p - (extent - vec2(r)), vec2(0.0));\n" +
            " if (length(corner) <= r) { discard; }\n" +
            " patternTexel = patternColor;\n" +
            " texel = patternColor;\n" +
            " alpha = 1.0;\n" +
            OpenGLESConstants.OPERATIONS_PLACEHOLDER +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";

    private float maskScaleX = 1f;
    private float maskScaleY = 1f;
    /**
     * Defaults to 0. Then corner is always (0, 0), every fragment passes the discard test, and
     * nothing is drawn until a radius is set.
     */
    private float cornerRadius;

    /**
     * The cell's shorter side over each side, e.g. (0.5, 1) for a cell twice as wide as high, so
     * the corners stay round.
     */
    public void setMaskScale(float scaleX, float scaleY) {
        maskScaleX = scaleX;
        maskScaleY = scaleY;
    }

    /**
     * Radius in units of half the cell's shorter side.
     */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
    }

    @Override
    protected String getFragmentShader() {
        return MASK_SHADER;
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "maskScale"), maskScaleX, maskScaleY);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "cornerRadius"), cornerRadius);
    }
}
