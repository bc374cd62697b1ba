/*
 * Declares what the engine reads from any operation: asset texture paths, a texture unit index, an
 * optional bitmap, an extra path and value, and a GLSL snippet for a shader.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation;

import android.graphics.Bitmap;

/**
 * One step of the photo engine: its textures, thumbnail, name and the GLSL snippet that applies it.
 */
public interface IOperation {
    String[] getTexturePaths();

    String getThumbPath();

    String getName();

    int getTextureIndex();

    String getExtraPath();

    String getExtraValue();

    Bitmap getBitmap();

    String getShaderCode();
}
