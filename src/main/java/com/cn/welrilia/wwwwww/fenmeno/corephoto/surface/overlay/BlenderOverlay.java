/*
 * Renders in one of two modes fixed by the constructor. With no arguments it samples the camera's
 * external OES texture; its shader's coordinate code is picked by camera facing, and it uploads
 * deltaV and deltaH. With a texture kind and width it blends two still images: loadTextures
 * decodes srcPath into unit 0 and desPath into unit 7 and computes for each a window that fits it
 * to the view's aspect. setUniforms then uploads those windows with splitV and blurV. In that mode
 * setPaths must come before loadTextures.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLESConstants;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLUtils;
import com.cn.welrilia.wwwwww.util.MyUtils;

public class BlenderOverlay extends OpenGLOverlay {
    /**
     * Each fragment is mapped through two windows, xy as offset and zw as scale, to read srcTexel
     * from the unit-0 sampler and desTexel from inputImageTexture7. main itself only writes texel
     * with alpha 1.0, so any mixing of the two comes from snippets placed at
     * OPERATIONS_PLACEHOLDER.
     */
    private static String BLEND_SHADER = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform float splitV;\n" +
            " uniform float blurV;\n" +
            " uniform vec4 sampleCoord1;\n" +
            " uniform vec4 sampleCoord2;\n" +
            OpenGLESConstants.COMMON_HEADER +
            OpenGLESConstants.COMMON_VARIABLES +
            " vec3 blurPixel(){" +
            "return texel;}\n" +
            "void main() { \n" +
            "float s=textureCoordinate.x;\n" +
            "float t=textureCoordinate.y;\n" +
            "float s1=sampleCoord1.x + s*sampleCoord1.z;\n" +
            "float t1=sampleCoord1.y + t*sampleCoord1.w;\n" +
            "float s2=sampleCoord2.x + s*sampleCoord2.z;\n" +
            "float t2=sampleCoord2.y + t*sampleCoord2.w;\n" +
            "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n" +
            "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n" +
            OpenGLESConstants.OPERATIONS_PLACEHOLDER +
            " gl_FragColor= vec4(texel, 1.0); \n" +

            "}\n";
    /**
     * The #extension line must stay first for samplerExternalOES to compile. getFragmentShader
     * fills COORDINATE_PLACEHOLDER and SCALE_AND_MOVE_PLACEHOLDER before the text is used.
     */
    private static String EXTERNAL_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            " precision highp float;\n" +
            " precision highp int;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            " const highp float C=0.00390625; //1/256 \n" +
            " uniform highp float deltaV;\n" +
            " uniform highp float deltaH;\n" +
            " float kernel[5];\n" +
            " float channelR;\n" +
            OpenGLESConstants.COMMON_HEADER +
            OpenGLESConstants.COMMON_VARIABLES +
            OpenGLESConstants.BLUR_FUNCTIONS +
            "void main() { \n" +
            OpenGLESConstants.COORDINATE_PLACEHOLDER +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            OpenGLESConstants.OPERATIONS_PLACEHOLDER +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";

    /**
     * blurV and splitV are uploaded only in still-image mode and deltaV and deltaH only in camera
     * mode; each setter just stores its value.
     */
    private float blurV;
    private float deltaV;

    private float splitV;
    private float deltaH;

    private boolean useExternalTexture;
    private String srcPath;
    private String desPath;
    /**
     * Each window holds {sX, sY, fW, fH}. {0,0,1,1} samples the whole texture, and a window stays
     * at that default if its bitmap fails to load.
     */
    private float[] sampleCoord1 = {0f, 0f, 1f, 1f};
    private float[] sampleCoord2 = {0f, 0f, 1f, 1f};

    public BlenderOverlay() {
        // Empty path and zero size select camera mode; no bitmaps are decoded in this mode.
        super("", TEXTURE_KIND_EXTERNAL, 0, 0);
        useExternalTexture = true;
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    /**
     * Height starts at 0 and the path is null. computeLayout reads the inherited width and height,
     * so both should hold the view's real size before loadTextures runs.
     */
    public BlenderOverlay(int textureKind, int width) {
        super(null, textureKind, width, 0);
        useExternalTexture = false;
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    public void setPaths(String srcPath, String desPath) {
        this.srcPath = srcPath;
        this.desPath = desPath;
    }

    @Override
    protected void prepare() {
    }

    // Fits a bitmap of size w x h to the view's aspect ratio; returns start offsets and scale factors.
    private float[] computeLayout(float w, float h) {
        float viewHeight = this.height;
        float viewWidth = this.width;
        float scaledH;
        float scaledW;
        // Both branches of the test ask whether the image is relatively taller than the view; if
        // it is, the full width is kept and the height is cropped, otherwise the reverse. Example:
        // view 1080x1920 and image 1000x1000 in portrait gives 1.778 >= 1, so the else branch
        // runs. That yields scaledW = 1080*1000/1920 = 562.5 and scaledH = 1000, so fW = 0.5625,
        // fH = 1, sX = 0.21875 and sY = 0, a centered crop.
        if (viewHeight >= viewWidth ? !(viewHeight / viewWidth >= h / w) : viewWidth / viewHeight >= w / h) {
            scaledH = viewHeight * w / viewWidth;
            scaledW = w;
        } else {
            scaledW = viewWidth * h / viewHeight;
            scaledH = h;
        }
        // fW and fH are the kept fraction of each axis; sX and sY split the cut-off part evenly to
        // centre the window.
        float fW = scaledW / w;
        float fH = scaledH / h;
        float sX = (1f - fW) / 2f;
        float sY = (1f - fH) / 2f;
        MyUtils.log("BlenderOverlay", "sX:" + sX + " sY:" + sY
                + " fW:" + fW + " fH:" + fH);
        return new float[]{sX, sY, fW, fH};
    }

    @Override
    public void loadTextures() {
        // In camera mode nothing is loaded here and onTexturesLoaded is not called.
        if (!useExternalTexture) {
            // Each bitmap is uploaded, measured for its window and recycled at once; a null bitmap
            // leaves its unit empty and its window at the default.
            Bitmap src = AppUtils.loadBitmap(srcPath, (int) width, (int) this.height);
            if (src != null) {
                OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0,src);
                sampleCoord1 = computeLayout(src.getWidth(), src.getHeight());
                src.recycle();
            }
            Bitmap des = AppUtils.loadBitmap(desPath, (int) width, (int) this.height);
            if (des != null) {
                sampleCoord2 = computeLayout(des.getWidth(), des.getHeight());
                OpenGLUtils.loadTexture(GLES20.GL_TEXTURE7,des);
                des.recycle();
            }
            // Runs even when one or both bitmaps failed to load.
            onTexturesLoaded();
        }
    }

    public void setDeltaH(float deltaH) {
        this.deltaH = deltaH;
    }

    public void setDeltaV(float deltaV) {
        this.deltaV = deltaV;
    }

    public void setSplitV(float splitV) {
        this.splitV = splitV;
    }

    public void setBlurV(float blurV) {
        this.blurV = blurV;
    }

    @Override
    protected String getFragmentShader() {
        // Facing is read when the shader text is built, so the mirroring follows whichever camera
        // is set at that moment.
        if (useExternalTexture) {
            String shader = EXTERNAL_SHADER;
            // Both branches swap axes, so textureCoordinate.s drives coordY and t drives coordX.
            // The front camera also mirrors coordX as 1.0 minus the value.
            if (CfManager.getInstance().getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                shader = shader.replace(OpenGLESConstants.COORDINATE_PLACEHOLDER, OpenGLESConstants.REVERSE_COORDINATE_CODE);
                // Example with sY = 0, fH = 1, diffV = 0 and t = 0.25: the front branch gives
                // coordX = 0.75, while the back branch gives 0.25.
                shader = shader.replace(OpenGLESConstants.SCALE_AND_MOVE_PLACEHOLDER,
                        "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n" +
                        "float   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n");
            } else {
                shader = shader.replace(OpenGLESConstants.COORDINATE_PLACEHOLDER, OpenGLESConstants.COORDINATE_CODE);
                shader = shader.replace(OpenGLESConstants.SCALE_AND_MOVE_PLACEHOLDER,
                        "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n" +
                        "float coordX= sY+ (textureCoordinate.t+diffV)*fH;\n");
            }
            return shader;
        } else {
            return BLEND_SHADER;
        }
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        // Each mode uploads only its own uniforms, matching the shader text getFragmentShader
        // chose for that mode.
        if (useExternalTexture) {
            int location = GLES20.glGetUniformLocation(program, "deltaV");
            GLES20.glUniform1f(location, deltaV);
            location = GLES20.glGetUniformLocation(program, "deltaH");
            GLES20.glUniform1f(location, deltaH);
        } else {

            int location = GLES20.glGetUniformLocation(program, "splitV");
            GLES20.glUniform1f(location, splitV);
            location = GLES20.glGetUniformLocation(program, "blurV");
            GLES20.glUniform1f(location, blurV);
            location = GLES20.glGetUniformLocation(program, "sampleCoord1");
            // The vec4 carries sX, sY, fW, fH as x, y, z, w, the order BLEND_SHADER expects.
            GLES20.glUniform4f(location, sampleCoord1[0], sampleCoord1[1], sampleCoord1[2], sampleCoord1[3]);
            location = GLES20.glGetUniformLocation(program, "sampleCoord2");
            GLES20.glUniform4f(location, sampleCoord2[0], sampleCoord2[1], sampleCoord2[2], sampleCoord2[3]);
        }
    }
}
