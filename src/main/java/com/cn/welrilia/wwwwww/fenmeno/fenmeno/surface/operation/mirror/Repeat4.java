/*
 * Repeats the first quarter 2 x 2 by shifting each high half down by 0.5 rather than flipping it.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror;

public class Repeat4 extends AbstractMirror {

    public Repeat4() {
        super(2, 2);
        name = "repeat4";
    }

    @Override
    public String getVertexShader() {
        return null;
    }

    @Override
    public String getFragmentShader() {
        if (useCoordXY) {
            // 0.7 reads 0.2, so all four tiles match. effect() covers the two quadrants where (x -
            // 0.5)(y - 0.5) < 0, such as (0.3, 0.6).
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (applyEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        } else {
            // Editor: s and t stay in [0, 0.5], which fW and fH, twice the crop size, stretch over
            // the crop.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (applyEffect ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");
        }
    }
}
