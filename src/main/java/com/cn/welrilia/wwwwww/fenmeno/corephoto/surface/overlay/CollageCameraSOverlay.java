package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.opengl.GLES20;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve.ICurve;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage.StencilOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLESConstants;

public class CollageCameraSOverlay extends OpenGLOverlay {
    /**
     * The unit the split texture is bound to: the camera is on 0, a frame on 1, the parts' mask on 2.
     */
    public static final int SPLIT_UNIT = 3;

    /**
     * Split handling runs after the operations and overrides their result. splitMode below 0 shows
     * the split texture, 0 keeps texel, and above 0 washes it out: texel*0.4 + 0.6 turns black
     * into 0.6 and keeps white at 1.0.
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
            "if(splitMode<0){\n"+
            "\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n"+
            "}else if(splitMode==0){\n"+
            "}else{\n"+
            "\t    texel=texel*0.4+ vec3(0.6,0.6,0.6);\n"+
            "}\n" +
            "  gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";
    private int splitTexture;
    private int splitMode;
    private final StencilOverlay stencilOverlay = new StencilOverlay(2);
    private ICurve curve;
    private Bitmap mask;
    private int part;

    public CollageCameraSOverlay() {
        super("", TEXTURE_KIND_EXTERNAL, 0, 0);
        translateEnabled=false;
        rotateEnabled=false;
        scaleEnabled=false;
    }

    /**
     * The texture (its name) shown where splitMode < 0; setUniforms binds it to SPLIT_UNIT.
     */
    public void setSplitTexture(int splitTexture) {
        this.splitTexture = splitTexture;
    }

    public void setSplitMode(int splitMode) {
        this.splitMode = splitMode;
    }

    /**
     * The curved layout whose parts the preview shows (null: the whole preview), from its first part.
     */
    public void setCurve(ICurve curve) {
        this.curve = curve;
        mask = null;
        part = 0;
    }

    /**
     * The part being taken; the parts before it are in the split texture.
     */
    public void setPart(int part) {
        this.part = part;
    }

    /**
     * With a curve, each part is drawn on its own, cut by the stencil from the curve's mask as the
     * curve collage editor cuts them: the parts taken show the split texture (splitMode -1), the
     * part being taken the live preview (0) and the rest a washed-out one (1). The lines between
     * the parts stay as cleared.
     */
    @Override
    public void draw() {
        if (curve == null) {
            super.draw();
            return;
        }
        if (mask == null) {
            mask = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ALPHA_8);
            curve.setSize((int) width, (int) height);
            curve.drawCurve(new Canvas(mask));
            stencilOverlay.setBitmap(mask);
            stencilOverlay.reload();
        }
        int count = curve.getCellCount();
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        GLES20.glColorMask(false, false, false, false);
        GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
        for (int i = 1; i <= count; i++) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, 0xFF);
            stencilOverlay.setStencilValue(i / 256f);
            stencilOverlay.draw();
        }
        GLES20.glColorMask(true, true, true, true);
        GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
        for (int i = 0; i < count; i++) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i + 1, 0xFF);
            splitMode = Integer.signum(i - part);
            super.draw();
        }
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    @Override
    public void release() {
        super.release();
        stencilOverlay.release();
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
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + SPLIT_UNIT);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, splitTexture);
        // The sampler uniform takes the texture unit, not the texture name.
        GLES20.glUniform1i(location, SPLIT_UNIT);
        location=GLES20.glGetUniformLocation(program, "splitMode");
        GLES20.glUniform1i(location, splitMode);
    }
}
