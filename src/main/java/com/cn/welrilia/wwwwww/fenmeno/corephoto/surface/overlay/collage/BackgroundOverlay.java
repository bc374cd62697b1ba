/*
 * Builds a full-viewport fill. The shader starts each fragment at patternColor with alpha 1, runs
 * the operation code spliced in at the placeholder, and writes texel with alpha times
 * overlayAlpha. Move, rotation and scale are off, so the model matrix stays the identity and the
 * quad covers the whole viewport.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.pattern.IPattern;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLESConstants;

/**
 * Fills the viewport with a colour (setColor) or with a pattern operation (setOperations); other
 * operations, such as a frame, are drawn over the fill.
 */
public class BackgroundOverlay extends OpenGLOverlay {

    protected static final String SHADER = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            OpenGLESConstants.COMMON_HEADER +
            OpenGLESConstants.COMMON_VARIABLES +
            "void main() { \n" +
            " patternTexel = patternColor;\n" +
            " texel = patternColor;\n" +
            " alpha = 1.0;\n" +
            OpenGLESConstants.OPERATIONS_PLACEHOLDER +
            " gl_FragColor= vec4(texel, alpha * overlayAlpha); \n" +
            "}\n";

    public BackgroundOverlay() {
        // No image path and a zero size: the colour comes from the patternColor uniform, not from
        // an image texture.
        super(null, TEXTURE_KIND_IMAGE, 0, 0, 0, 4);
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
        setColor(0xFFFFFF);
    }

    @Override
    protected String getFragmentShader() {
        return SHADER;
    }

    /**
     * A pattern only writes patternTexel; here it becomes the fill.
     */
    @Override
    protected String getOperationCode(IOperation operation) {
        String code = super.getOperationCode(operation);
        // Without the appended line, a pattern would leave texel at patternColor and only the
        // plain colour would show. Other operations write texel directly and get nothing extra.
        if (operation instanceof IPattern) {
            code += " texel = patternTexel;\n";
        }
        return code;
    }
}
