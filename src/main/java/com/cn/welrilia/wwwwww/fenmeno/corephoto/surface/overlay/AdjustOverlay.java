/*
 * Draws an image with user color adjustments. The fragment shader maps textureCoordinate into a
 * window that starts at sX, sY and spans fW by fH, then runs any operation snippets inserted at
 * OPERATIONS_PLACEHOLDER. It then applies brightness, contrast and saturation, then color balance,
 * then vignette, and writes the result with the input's alpha. Values stored by setAdjustments
 * reach the GPU only when setUniforms next runs, one float uniform per field, looked up by name.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLESConstants;

public class AdjustOverlay extends OpenGLOverlay{
    /**
     * The placeholder sits after the texel and alpha reads and before the adjustments, so
     * operation snippets see the raw cropped texel and the adjustments apply to their output.
     */
    public static String FRAGMENT_SHADER="precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            OpenGLESConstants.COMMON_HEADER +
            OpenGLESConstants.COMMON_VARIABLES +

            " uniform float brightness; \n"+
            " uniform float contrast;\n"+
            " uniform float saturation;\n"+
            " uniform float vignette;\n"+
            " uniform float redShift;\n"+
            " uniform float greenShift;\n"+
            " uniform float blueShift;\n"+
            "void main() { \n" +
            "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"+
            "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"+
            OpenGLESConstants.OPERATIONS_PLACEHOLDER +
            " texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n"+
            " texel = doColorBalance(texel, redShift, greenShift, blueShift);\n"+
            " texel = doVignette(texel, vignette); \n" +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";
    /**
     * These are the values uploaded if setAdjustments is never called: 1 for brightness, contrast
     * and saturation, and 0 for vignette and the three shifts.
     */
    private float brightness=1.0f;
    private float contrast=1.0f;
    private float saturation=1.0f;
    private float vignette=0f;
    private float redShift=0f;
    private float greenShift=0f;
    private float blueShift=0f;

    public AdjustOverlay(String path, int textureKind, int width, int height) {
        super(path, textureKind, width, height);
        translateEnabled=false;
        rotateEnabled=false;
        scaleEnabled=false;
    }

    /**
     * Only stores the seven values and issues no GL call, so it may be called off the GL thread.
     * The change shows once setUniforms runs with the program's context current.
     */
    public void setAdjustments(float brightness, float contrast, float saturation, float vignette, float redShift, float greenShift, float blueShift) {
        this.brightness=brightness;
        this.contrast=contrast;
        this.saturation=saturation;
        this.vignette=vignette;
        this.redShift=redShift;
        this.greenShift=greenShift;
        this.blueShift=blueShift;
    }

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    protected void setUniforms() {
        // Base uniforms go first. Each name below must match a uniform declared in
        // FRAGMENT_SHADER: a misspelt name gives location -1, and glUniform1f silently ignores
        // that.
        super.setUniforms();
        int location = GLES20.glGetUniformLocation(program, "brightness");
        GLES20.glUniform1f(location, brightness);
        location = GLES20.glGetUniformLocation(program, "contrast");
        GLES20.glUniform1f(location, contrast);
        location = GLES20.glGetUniformLocation(program, "saturation");
        GLES20.glUniform1f(location, saturation);
        location = GLES20.glGetUniformLocation(program, "vignette");
        GLES20.glUniform1f(location, vignette);
        location = GLES20.glGetUniformLocation(program, "redShift");
        GLES20.glUniform1f(location, redShift);
        location = GLES20.glGetUniformLocation(program, "greenShift");
        GLES20.glUniform1f(location, greenShift);
        location = GLES20.glGetUniformLocation(program, "blueShift");
        GLES20.glUniform1f(location, blueShift);
    }
}
