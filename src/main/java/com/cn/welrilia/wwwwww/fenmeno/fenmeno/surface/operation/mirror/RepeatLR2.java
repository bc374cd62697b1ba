/*
 * Builds a fragment-shader snippet that fills the frame with two copies of one half of the input
 * texture, optionally running the second copy through effect(). useCoordXY picks the coordinate
 * source and the folded axis, and applyEffect decides whether the effect line is appended.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror;

public class RepeatLR2 extends AbstractMirror {

    public RepeatLR2() {
        super(1, 2);
        name = "repeatlr2";
    }

    @Override
    public String getVertexShader() {
        return null;
    }

    @Override
    public String getFragmentShader() {

        if (useCoordXY) {
            // Folding subtracts 0.5 instead of mirroring, so both halves show the 0 to 0.5 range
            // the same way up: t=0.7 samples 0.2.
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (applyEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
        } else{

            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (applyEffect ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");

        }
    }
}
