/*
 * Wraps a name and a GLSL expression as an operation that only rewrites texel. It has no bitmap
 * and no texture paths, so OpenGLOverlay loads no texture for it.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.effect;

import android.graphics.Bitmap;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;

/**
 * A colour effect: GLSL that changes texel alone, with no texture of its own, so it also works
 * inside a mirror's effect(). The colour functions it may call are in OpenGLESConstants.COMMON_VARIABLES.
 */
public class Effect implements IOperation {
    private String name;
    private String code;

    public Effect(String name, String code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String[] getTexturePaths() {
        return null;
    }

    @Override
    public String getThumbPath() {
        // A name of "warm" gives "thumbs/effects/warm.png".
        return "thumbs/effects/" + name + ".png";
    }

    @Override
    public String getName() {
        return name;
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
    public String getShaderCode() {
        // code must be an expression of texel's type. For example, "vec3(1.0) - texel" yields "
        // texel= vec3(1.0) - texel;\n".
        return " texel= " + code + ";\n";
    }
}
