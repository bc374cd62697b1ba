/*
 * Describes one picture frame, named by a string, as an operation. Its texture and thumbnail are
 * PNG paths built from that name, its name gets an "f-" prefix, and it asks for texture unit 1.
 * Its shader snippet reads the frame from inputImageTexture1 and mixes it over texel by the
 * frame's own alpha, so transparent areas keep the photo.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.frame;

import android.graphics.Bitmap;

public class Frame implements IFrame{
    private String name;

    public Frame(String name) {
        this.name = name;
    }

    @Override
    public String[] getTexturePaths() {
        return new String[]{"textures/frames/" + this.name + ".png"};
    }

    @Override
    public String getThumbPath() {
        return "thumbs/frames/" + name + ".png";
    }

    @Override
    public String getName() {
        return "f-" + name;
    }

    @Override
    public int getTextureIndex() {
        return 1;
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
        return " vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n" +
                " float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n" +
                " texel= mix(texel, frame, frameAlpha);\r\n";
    }
}
