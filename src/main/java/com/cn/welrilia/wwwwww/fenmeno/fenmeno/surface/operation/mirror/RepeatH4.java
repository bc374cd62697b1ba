/*
 * Four rows all drawn from one band, with applyEffect marking the first and third rows.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror;

public class RepeatH4 extends AbstractMirror {

    public RepeatH4() {
        super(4, 1);
        name = "repeath4";
    }

    @Override
    public String getVertexShader() {
        return null;
    }

    @Override
    public String getFragmentShader() {
        if (useCoordXY) {
            // Camera: every branch lands coordX in [0.5, 0.75]: 0.8 reads 0.7, 0.6 stays, 0.3
            // reads 0.7 and 0.1 reads 0.6. The second and fourth bands are reflected and the first
            // is shifted.
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.75){s=1.5-s;}\n" +
                    "else if(s>0.5){}\n" +
                    "else if(s>0.25){s=1.0-s;}\n" +
                    "else{s=0.5+s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (applyEffect ? "if(coordX<0.25|| (coordX>0.5&&coordX<0.75)){texel=effect(texel);}\n" : "");
        } else {
            // Editor: t wraps at 0.25, so every row repeats the first band, which fH = cropH * 4
            // spreads over the crop.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "t=mod(t,0.25);\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (applyEffect ? "if(textureCoordinate.t<0.25||(textureCoordinate.t>0.5&&textureCoordinate.t<0.75)){texel=effect(texel);}\n" : "");
        }
    }
}
