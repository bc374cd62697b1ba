/*
 * Shared state and the effect() builder for the mirror operations. Subclasses fix rows and cols in
 * the constructor and set name. getFragmentShader reads useCoordXY and applyEffect each time it
 * builds its string, so the setters must run before a shader is built. createEffectFunction scans
 * an operation chain and wraps the code that comes before the first mirror.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror;

import android.graphics.Bitmap;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;

/**
 * Base of the mirror operations. The picture is cut into rows x cols tiles and every tile
 * resamples the first one, folded or repeated. The fragment code has two forms: the camera one
 * (useCoordXY, true by default) reads the camera shader's coordX/coordY, whose axes are swapped
 * (screen horizontal is coordY); the editor one reads textureCoordinate and samples the tile's
 * crop through the uniforms sX, sY, fW, fH (see MirrorGLSV).
 * With applyEffect the code ends by calling effect(texel) on part of the picture; the shader
 * builder defines effect() from the operations that run before the mirror (createEffectFunction).
 */
public abstract class AbstractMirror implements IMirror {
    protected String name;
    protected boolean useCoordXY = true;
    protected boolean applyEffect;
    private int id;
    private boolean halfEnabled;
    private int rows;
    private int cols;

    protected AbstractMirror(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    public abstract String getVertexShader();

    public abstract String getFragmentShader();

    /**
     * Builds "vec3 effect(vec3 texel)" from the code of the operations that come before the first
     * mirror calling effect() in the chain, or returns "" when no mirror in the chain does.
     */
    public static String createEffectFunction(IOperation[] operations) {
        if (operations == null) {
            return "";
        }
        StringBuilder body = new StringBuilder();
        // Walks the chain in order. Nulls are skipped and non-mirror code is collected with a
        // newline. The first mirror decides the result: applyEffect gives the function, otherwise
        // "" is returned, and later operations are never read. Example: [A, B, mirror with
        // applyEffect] gives "vec3 effect(vec3 texel){\nA\nB\nreturn texel;\n}\n"; a chain with no
        // mirror gives "".
        for (IOperation operation : operations) {
            if (operation == null) {
                continue;
            }
            if (operation instanceof AbstractMirror) {
                if (((AbstractMirror) operation).applyEffect) {
                    return "vec3 effect(vec3 texel){\n" + body + "return texel;\n}\n";
                }
                return "";
            }
            if (operation.getShaderCode() != null) {
                body.append(operation.getShaderCode()).append("\n");
            }
        }
        return "";
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void setHalfEnabled(boolean enabled) {
        halfEnabled = enabled;
    }

    /**
     * Sets applyEffect, which getFragmentShader and createEffectFunction read; setHalfEnabled only
     * stores its own flag.
     */
    public void setHalfEffect(boolean half) {
        applyEffect = half;
    }

    public void setUseCoordXY(boolean useCoordXY) {
        this.useCoordXY = useCoordXY;
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }

    @Override
    public String getShaderCode() {
        // The mirror's fragment snippet serves as its operation code, so createEffectFunction
        // stops before it and never copies it into effect().
        return getFragmentShader();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getThumbPath() {
        // For R41 this gives "thumbs/mirrors/r41.png"; a subclass that leaves name null gives
        // "thumbs/mirrors/null.png".
        return "thumbs/mirrors/" + name + ".png";
    }

    @Override
    public int getTextureIndex() {
        return 0;
    }

    @Override
    public String getExtraPath() {
        return null;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String[] getTexturePaths() {
        return null;
    }
}
