/*
 * Collects the GLSL text the overlays assemble into programs. It holds one vertex shader, a
 * uniform header every overlay sets, shared working variables with colour helper functions,
 * coordinate snippets for camera and image sources, and complete fragment shaders for the camera
 * and layered-collage cases. doVignette reads textureCoordinate, so any shader that includes
 * COMMON_VARIABLES must declare that varying before it. BLUR_FUNCTIONS reads kernel, deltaH and
 * deltaV without declaring them, so the including shader must declare them first.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util;

/**
 * GLSL pieces shared by the overlays. A fragment shader is put together from COMMON_HEADER,
 * COMMON_VARIABLES and a main() that holds the placeholders below; OpenGLOverlay puts the
 * operations' code in place of OPERATIONS_PLACEHOLDER.
 */
public class OpenGLESConstants {

    /**
     * Each placeholder is a GLSL comment line, so a shader still compiles if a placeholder is left
     * in place with no code substituted.
     */
    public static final String OPERATIONS_PLACEHOLDER = "//OPERATIONS_PLACEHOLDER\n";

    /**
     * In CAMERA_SHADER this must become COORDINATE_CODE or REVERSE_COORDINATE_CODE, because main
     * then reads coordX and coordY. Example with sX=0, fW=1 and diffH=0: s=0 gives coordY=1 and
     * s=1 gives coordY=0.
     */
    public static final String COORDINATE_PLACEHOLDER = "//COORDINATE_PLACEHOLDER\n";

    public static final String SCALE_AND_MOVE_PLACEHOLDER = "//SCALE_AND_MOVE_PLACEHOLDER\n";

    /**
     * Texture coordinates pass through unchanged, so every crop and axis swap happens in the
     * fragment snippets. Only position is transformed, by uMVPMatrix.
     */
    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec2 inputTextureCoordinate;\n" +
            "uniform mat4 uMVPMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "  gl_Position = uMVPMatrix * position;\n" +
            "  textureCoordinate = inputTextureCoordinate;\n" +
            "}\n";

    /**
     * Uniforms every overlay sets: the crop of its image (start sX/sY, size fW/fH, all 0..1), the
     * move offsets, the colour or pattern fill, the overlay alpha, and the operation textures 0..7.
     */
    public static final String COMMON_HEADER = " uniform float sX;\n" +
            " uniform float sY;\n" +
            " uniform float fW;\n" +
            " uniform float fH;\n" +
            " uniform float diffH;\n" +
            " uniform float diffV;\n" +
            " uniform float isColor;\n" +
            " uniform vec3 patternColor;\n" +
            " uniform float overlayAlpha;\n" +
            " uniform sampler2D inputImageTexture0;\n" +
            " uniform sampler2D inputImageTexture1;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform sampler2D inputImageTexture3;\n" +
            " uniform sampler2D inputImageTexture4;\n" +
            " uniform sampler2D inputImageTexture5;\n" +
            " uniform sampler2D inputImageTexture6;\n" +
            " uniform sampler2D inputImageTexture7;\n";

    /**
     * The working colour of a fragment, and the colour functions below, which the effects call.
     * effect(), which the half-effect mirrors apply to one side,
     * is not here: the mirror overlays (fenmeno MirrorGLSV, MirrorCameraOverlay) define it from the
     * operations that run before the mirror.
     */
    public static final String COMMON_VARIABLES = " vec3 texel;\n" +
            " float alpha;\n" +
            " vec3 patternTexel;\n" +
            OpenGLESConstants.CONTRAST_SATURATION_BRIGHTNESS_FUNCTION +
            OpenGLESConstants.COLOR_BALANCE_FUNCTION +
            OpenGLESConstants.VIGNETTE_FUNCTION;

    /**
     * Camera frames arrive turned by 90 degrees, so s drives coordY and t drives coordX; the crop
     * sX/fW applies to the screen's horizontal axis.
     */
    public static final String COORDINATE_CODE = "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n" +
            "float coordX= sY+ (textureCoordinate.t+diffV)*fH;\n";

    /**
     * Front camera: the same as COORDINATE_CODE, mirrored.
     */
    public static final String REVERSE_COORDINATE_CODE = "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n" +
            "float coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n";

    /**
     * Photos: the crop of the image into the overlay's aspect.
     */
    public static final String IMAGE_COORDINATE_CODE = "float coordX= sX+ textureCoordinate.s*fW;\n" +
            "float coordY= sY+ textureCoordinate.t*fH;\n";

    /**
     * Five-tap box blur along (deltaH, deltaV) of the external camera texture.
     */
    public static final String BLUR_FUNCTIONS = " vec3 blurTexel(vec2 c) {\n" +
            "   kernel[0] = 0.1; kernel[1] = 0.2; kernel[2] = 0.4; kernel[3] = 0.2; kernel[4] = 0.1;\n" +
            "   vec3 sum = vec3(0.0);\n" +
            "   for (int i = 0; i < 5; i++) {\n" +
            "     vec2 offset = vec2(float(i - 2) * deltaH, float(i - 2) * deltaV);\n" +
            "     sum += texture2D(inputImageTexture, c + offset).rgb * kernel[i];\n" +
            "   }\n" +
            "   return sum;\n" +
            " }\n";

    /**
     * Needs the OES external-image extension because the frame is sampled through
     * samplerExternalOES. Both texel and alpha are read at (coordX, coordY). patternTexel starts
     * as the camera colour, so a pattern operation works on the frame itself. iGlobalTime, splitV
     * and channelR are declared for operation code to use; nothing here writes them.
     */
    public static final String CAMERA_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            " precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            " uniform float iGlobalTime;\n" +
            " uniform float splitV;\n" +
            " float channelR;\n" +
            COMMON_HEADER +
            COMMON_VARIABLES +
            "void main() { \n" +
            COORDINATE_PLACEHOLDER +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            " patternTexel = texel;\n" +
            OPERATIONS_PLACEHOLDER +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";

    /**
     * A layer of a layered collage: its image with its own alpha.
     */
    public static final String FBO_SHADER = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            COMMON_HEADER +
            COMMON_VARIABLES +
            "void main() { \n" +
            " vec4 color = texture2D(inputImageTexture, vec2(sX + textureCoordinate.s*fW, sY + textureCoordinate.t*fH));\n" +
            " texel = color.rgb;\n" +
            " alpha = color.a * overlayAlpha;\n" +
            OPERATIONS_PLACEHOLDER +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";

    /**
     * brightness, saturation and contrast are factors around 1.0.
     */
    public static final String CONTRAST_SATURATION_BRIGHTNESS_FUNCTION =
            " vec3 doContrastSaturationBrightness(vec3 color, float brt, float sat, float con) {\n" +
            "   vec3 lumCoeff = vec3(0.2125, 0.7154, 0.0721);\n" +
            "   vec3 brtColor = color * brt;\n" +
            "   vec3 intensity = vec3(dot(brtColor, lumCoeff));\n" +
            "   vec3 satColor = mix(intensity, brtColor, sat);\n" +
            "   return mix(vec3(0.5), satColor, con);\n" +
            " }\n";

    /**
     * Shifts of each channel, -1.0 to 1.0, added where the channel is in the mid tones.
     */
    public static final String COLOR_BALANCE_FUNCTION =
            " vec3 doColorBalance(vec3 color, float r, float g, float b) {\n" +
            "   vec3 shift = vec3(r, g, b) * 0.25;\n" +
            "   vec3 midtones = color * (1.0 - color) * 4.0;\n" +
            "   return clamp(color + shift * midtones, 0.0, 1.0);\n" +
            " }\n";

    /**
     * Darkens towards the corners; 0.0 leaves the colour as it is.
     */
    public static final String VIGNETTE_FUNCTION =
            " vec3 doVignette(vec3 color, float amount) {\n" +
            "   float d = distance(textureCoordinate, vec2(0.5, 0.5));\n" +
            "   return color * (1.0 - amount * smoothstep(0.3, 0.75, d));\n" +
            " }\n";
}
