/*
 * Repeats one tile 3 x 3, with no flips.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror;

public class Repeat9 extends AbstractMirror {

    public Repeat9() {
        super(3, 3);
        name = "repeat9";
    }

    @Override
    public String getVertexShader() {
        return null;
    }

    @Override
    public String getFragmentShader() {
        if (useCoordXY) {
            // Both axes wrap at 1/3, so 0.5 reads about 0.167. effect() goes on cells with an odd
            // index sum, such as (0.5, 0.1) giving 1 + 0 = 1, a checkerboard whose four corners
            // stay plain.
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "s=mod(s,1.0/3.0);\n" +
                    "t=mod(t,1.0/3.0);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (applyEffect ? "if(mod(floor(coordY*3.0)+floor(coordX*3.0),2.0)>0.5){texel=effect(texel);}\n" : "");
        } else {
            // Editor: s and t in [0, 1/3) span the crop, since fW and fH are three times cropW and
            // cropH.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "s=mod(s,1.0/3.0);\n" +
                    "t=mod(t,1.0/3.0);\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (applyEffect ? "if(mod(floor(textureCoordinate.s*3.0)+floor(textureCoordinate.t*3.0),2.0)>0.5){texel=effect(texel);}\n" : "");
        }
    }
}
