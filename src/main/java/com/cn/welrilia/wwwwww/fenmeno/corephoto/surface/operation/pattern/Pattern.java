/*
 * Describes a pattern operation by numeric id and texture unit. Its thumbnail and its single
 * texture share one JPEG path, and its name is "P-" plus the id. Its shader snippet fills
 * patternTexel either with patternColor or with the pattern texture sampled from the given unit.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.pattern;

import android.graphics.Bitmap;

public class Pattern implements IPattern{
    private int id;
    private int textureIndex;

    public Pattern(int id, int textureIndex) {
        this.id = id;
        this.textureIndex = textureIndex;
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
        return "P-" + id;
    }

    @Override
    public String getShaderCode() {
        // When isColor is above 0.5 the solid color wins; otherwise fract(textureCoordinate*4.0)
        // tiles the texture four times on each axis, e.g. s = 0.3 becomes 1.2 and fract gives 0.2.
        return "if(isColor>0.5){patternTexel=patternColor;}else{patternTexel" +
                " = texture2D(inputImageTexture" + textureIndex + ", fract(textureCoordinate*4.0)).rgb;" +
                "}\n";
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/patterns/"+id + ".jpg";
    }

    @Override
    public String[] getTexturePaths() {
        return new String[]{"thumbs/patterns/"+id + ".jpg"};
    }
}
