/*
 * Tiles the picture 4 x 4 by repeating the first tile, with no flips.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror;

public class Repeat16 extends AbstractMirror {

    public Repeat16() {
        super(4, 4);
        name = "repeat16";
    }

    @Override
    public String getVertexShader() {
        return null;
    }

    @Override
    public String getFragmentShader() {
        if (useCoordXY) {
            // mod(., 0.25) sends 0.6 to 0.1. effect() goes on cells whose row and column indices
            // sum to an odd number, a checkerboard; coordX 0.3, coordY 0.1 gives floor 1 + floor 0
            // = 1.
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "s=mod(s,0.25);\n" +
                    "t=mod(t,0.25);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (applyEffect ? "if(mod(floor(coordY*4.0)+floor(coordX*4.0),2.0)>0.5){texel=effect(texel);}\n" : "");
        } else {
            // Editor: s and t in [0, 0.25) span the crop because fW = cropW * 4 and fH = cropH *
            // 4.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "s=mod(s,0.25);\n" +
                    "t=mod(t,0.25);\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (applyEffect ? "if(mod(floor(textureCoordinate.s*4.0)+floor(textureCoordinate.t*4.0),2.0)>0.5){texel=effect(texel);}\n" : "");
        }
    }
}
