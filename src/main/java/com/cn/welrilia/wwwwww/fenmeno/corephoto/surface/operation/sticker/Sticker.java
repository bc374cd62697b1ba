/*
 * Holds a sticker's image path and an extra path; the image path is both the thumbnail and the
 * only texture path. Name, shader code, bitmap and extra value are null, and the texture index is
 * always 0.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.sticker;

import android.graphics.Bitmap;

public class Sticker implements ISticker{
    private String path;
    private String extraPath;

    /**
     * Only path and extra are stored; name, pre and textureIndex are ignored, so getTextureIndex
     * returns 0 whatever is passed.
     */
    public Sticker(String name, String pre, String path, String extra, int textureIndex) {
        this.path = path;
        this.extraPath = extra;
    }

    @Override
    public String getThumbPath() {
        return path;
    }

    @Override
    public String getExtraPath() {
        return extraPath;
    }

    @Override
    public int getTextureIndex() {
        return 0;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String[] getTexturePaths() {
        return new String[]{path};
    }

    @Override
    public String getName() {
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
}
