/*
 * Single tile with no folding: the picture is shown as it is, and applyEffect splits it into two
 * halves.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror;

public class M1 extends AbstractMirror {

    public M1() {
        super(1, 1);
        name = "m1";
    }

    @Override
    public String getVertexShader() {
        return null;
    }

    @Override
    public String getFragmentShader() {
        if (useCoordXY) {
            // Camera form tests coordY and editor form tests s, both the screen's horizontal axis,
            // so both forms split the screen into left and right halves.
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (applyEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
        } else {
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (applyEffect ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");
        }
    }
}
