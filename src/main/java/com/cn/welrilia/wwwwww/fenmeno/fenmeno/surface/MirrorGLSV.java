/*
 * Renders the photo through MirrorOverlay, whose shader is patched with effect() and whose crop
 * fits one mirror tile. setOperation switches every mirror to its editor form and then hands the
 * array on. computeCrop and getFragmentShader both read the inherited operations, and computeCrop
 * takes the tile grid from the first mirror. With no mirror the grid is 1 x 1, which gives a plain
 * centre crop.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface;

import android.content.Context;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.EditorBaseGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.listener.GLSVListener;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.AbstractMirror;

/**
 * GL view of the mirror editor. The photo is drawn by a MirrorOverlay, whose crop uniforms
 * (sX, sY, fW, fH) fit the photo to one tile of the current mirror, and whose shader defines
 * effect() from the operations that run before the mirror.
 */
public class MirrorGLSV extends EditorBaseGLSV {

    public MirrorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    /**
     * The shader with the effect() of the operations put before its main().
     */
    static String createMirrorShader(String shader, IOperation[] operations) {
        // String.replace patches every occurrence and leaves the shader unchanged when it has no
        // "void main()" or when createEffectFunction returns "". effect() must come before main()
        // because GLSL needs a function declared before its call.
        return shader.replace("void main()", AbstractMirror.createEffectFunction(operations) + "void main()");
    }

    /**
     * The first mirror of the operations, or null.
     */
    private static AbstractMirror findMirror(IOperation[] operations) {
        // A null array gives null, and instanceof skips null elements.
        if (operations != null) {
            for (IOperation operation : operations) {
                if (operation instanceof AbstractMirror) {
                    return (AbstractMirror) operation;
                }
            }
        }
        return null;
    }

    @Override
    protected OpenGLOverlay createSceneOverlay(String path, int width, int height) {
        return new MirrorOverlay(path, width, height);
    }

    /**
     * The mirrors here use their editor code (textureCoordinate and the tile crop).
     */
    @Override
    public void setOperation(IOperation[] newOperations) {
        if (newOperations != null) {
            for (IOperation operation : newOperations) {
                // Mirrors are changed in place before super.setOperation gets the array, and the
                // flag stays false on these objects afterwards.
                if (operation instanceof AbstractMirror) {
                    ((AbstractMirror) operation).setUseCoordXY(false);
                }
            }
        }
        super.setOperation(newOperations);
    }

    static class MirrorOverlay extends OpenGLOverlay {

        MirrorOverlay(String path, int width, int height) {
            super(path, TEXTURE_KIND_IMAGE, width, height);
        }

        @Override
        protected String getFragmentShader() {
            return createMirrorShader(super.getFragmentShader(), operations);
        }

        /**
         * Centre crop of the photo with the aspect of one tile (the view cut into rows x cols);
         * fW and fH span the whole tile grid, so that a coordinate folded into the first tile
         * (s below 1/cols, t below 1/rows) samples the whole crop.
         */
        @Override
        protected void computeCrop(float w, float h) {
            AbstractMirror mirror = findMirror(operations);
            int rows = mirror == null ? 1 : mirror.getRows();
            int cols = mirror == null ? 1 : mirror.getCols();
            float cropW = 1f;
            float cropH = 1f;
            // Any zero or negative size keeps the full crop, so sX = sY = 0, fW = cols and fH =
            // rows.
            if (width > 0 && height > 0 && w > 0 && h > 0) {
                // Example: a 1080 x 1920 view with a 2-row, 1-col mirror gives tileRatio 1080/960
                // = 1.125. A 4000 x 3000 photo (1.333) is wider, so cropW ≈ 0.844, sX ≈ 0.078, fH
                // = 2, and t in [0, 0.5] maps to [0, 1].
                float tileRatio = (width / cols) / (height / rows);
                float imageRatio = w / h;
                if (imageRatio > tileRatio) {
                    cropW = tileRatio / imageRatio;
                } else {
                    cropH = imageRatio / tileRatio;
                }
            }
            sX = (1f - cropW) / 2f;
            sY = (1f - cropH) / 2f;
            fW = cropW * cols;
            fH = cropH * rows;
        }
    }
}
