/*
 * Three rows built from the middle band, with applyEffect marking that middle band.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror;

public class RepeatH3 extends AbstractMirror {

    public RepeatH3() {
        super(3, 1);
        name = "repeath3";
    }

    @Override
    public String getVertexShader() {
        return null;
    }

    @Override
    public String getFragmentShader() {
        if (useCoordXY) {
            // Camera: the outer bands of coordX reflect into the middle one, so 0.9 reads 1.32 -
            // 0.9 = 0.42 and 0.1 reads 0.56, and the middle third of the picture is what gets
            // sampled.
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.66){s=1.32-s;}\n" +
                    "else if(s<0.33){s=0.66-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (applyEffect ? "if(coordX>0.33&&coordX<0.66){texel=effect(texel);}\n" : "");
        } else {
            // Editor: t repeats the first band through mod 0.333 instead of reflecting, and fH =
            // cropH * 3 spreads that band over the crop.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "t=mod(t,0.333);\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (applyEffect ? "if(textureCoordinate.t>0.333&&textureCoordinate.t<0.666){texel=effect(texel);}\n" : "");
        }
    }
}
