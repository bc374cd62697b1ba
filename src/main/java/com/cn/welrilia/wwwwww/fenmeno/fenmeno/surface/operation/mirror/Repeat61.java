/*
 * Repeats one tile over 2 rows and 3 columns, with no flips.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror;

public class Repeat61 extends AbstractMirror {

    public Repeat61() {
        super(2, 3);
        name = "repeat61";
    }

    @Override
    public String getVertexShader() {
        return null;
    }

    @Override
    public String getFragmentShader() {
        if (useCoordXY) {
            // Camera: coordX (rows) wraps at 0.5 and coordY (columns) at 1/3. effect() marks cells
            // with an odd index sum; coordX 0.6, coordY 0.1 gives 1 + 0 = 1.
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "s=mod(s,0.5);\n" +
                    "t=mod(t,1.0/3.0);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (applyEffect ? "if(mod(floor(coordY*3.0)+floor(coordX*2.0),2.0)>0.5){texel=effect(texel);}\n" : "");
        } else {
            // Editor: s wraps at 1/3 and t at 0.5, matching fW = cropW * 3 and fH = cropH * 2.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "s=mod(s,1.0/3.0);\n" +
                    "t=mod(t,0.5);\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (applyEffect ? "if(mod(floor(textureCoordinate.s*3.0)+floor(textureCoordinate.t*2.0),2.0)>0.5){texel=effect(texel);}\n" : "");
        }
    }
}
