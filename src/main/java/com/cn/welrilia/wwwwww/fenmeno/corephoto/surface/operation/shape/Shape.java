/*
 * Describes a shape mask: the JPEG at thumbs/shapes/ plus prefix and id serves as both thumbnail
 * and texture. Its shader snippet reads the mask's red channel from the given texture unit and
 * picks, per pixel, between the source image at coordX/coordY and the current texel or a pattern
 * blend. The name, bitmap and extra values are null.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.shape;

import android.graphics.Bitmap;

public class Shape implements IShape {
    private String prefix;
    private int id;
    private int textureIndex;
    private boolean isSimple;

    /**
     * The sha argument is dropped; only prefix, id, texture unit and the simple flag are kept.
     */
    public Shape(String prefix, String sha, int id, int textureIndex, boolean isSimple) {
        this.id = id;
        this.prefix=prefix;
        this.textureIndex = textureIndex;
        this.isSimple = isSimple;
    }

    @Override
    public int getTextureIndex() {
        return textureIndex;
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
    public String getName() {
        return null;
    }

    @Override
    public String getShaderCode() {
        String inputName="inputImageTexture" + textureIndex;
        // Simple mode puts the source image where red is above 0.5 and leaves texel elsewhere. The
        // other mode inverts the test: red below 0.5 takes the source image and the rest takes
        // patternTexel blended with texel by splitV, e.g. splitV 0.25 gives one quarter pattern
        // and three quarters texel.
        if (isSimple) {
            return "channelR=texture2D(" + inputName + ", textureCoordinate).r;" +
                    "if(channelR>0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}\n";
        } else {
            return "channelR=texture2D(" + inputName + ", textureCoordinate).r;\n" +
                    "patternTexel=splitV*patternTexel+texel*(1.0-splitV);\n" +
                    "if(channelR<0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}else{texel=patternTexel;}\n";
        }
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/shapes/"+prefix+id + ".jpg";
    }

    @Override
    public String[] getTexturePaths() {
        return new String[]{"thumbs/shapes/"+prefix+id + ".jpg"};
    }
}
