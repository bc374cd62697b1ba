/*
 * Pairs an aspect ratio with a thumbnail file under thumbs/resolutions/, and that pair is all it
 * carries. Shader, textures, bitmap and name are null, so only getRatio and getThumbPath give
 * useful values.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.resolution;

import android.graphics.Bitmap;

public class Resolution implements IResolution {
    private float ratio;
    private String path;

    /**
     * Arguments come as path first, then ratio, the reverse of the field order.
     */
    public Resolution(String path, float ratio) {
        this.ratio = ratio;
        this.path = path;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/resolutions/" + path;
    }

    @Override
    public float getRatio() {
        return ratio;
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
        return null;
    }

    @Override
    public String[] getTexturePaths() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }
}
