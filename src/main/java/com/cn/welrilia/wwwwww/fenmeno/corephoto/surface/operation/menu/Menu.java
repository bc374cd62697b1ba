/*
 * Holds a menu entry's name, thumbnail path and id exactly as given to the constructor. Every
 * other operation query gets null or texture index 0, so an entry brings no shader code, textures
 * or bitmap.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu;

import android.graphics.Bitmap;

public class Menu implements IMenu{
    private String name;
    private String thumbPath;
    private int id;

    /**
     * The color argument is not stored anywhere; only name, thumbPath and id are kept.
     */
    public Menu(String name, String thumbPath, String color, int id) {
        this.name = name;
        this.thumbPath = thumbPath;
        this.id = id;
    }

    @Override
    public String getThumbPath() {
        return thumbPath;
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
    public int getId() {
        return id;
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
}
