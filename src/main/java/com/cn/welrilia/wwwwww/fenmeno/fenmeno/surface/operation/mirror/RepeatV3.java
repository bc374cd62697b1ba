/*
 * Builds a fragment-shader snippet that splits the frame into three bands drawn from one third of
 * the input, with effect() optionally limited to the middle band. The coordX branch mirrors the
 * outer thirds onto the middle along coordY, and the textureCoordinate branch repeats the first
 * third along s.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror;

public class RepeatV3 extends AbstractMirror {

    public RepeatV3() {
        super(1,3 );
        name = "lmrmirror";
    }

    @Override
    public String getVertexShader() {
        return null;
    }

    @Override
    public String getFragmentShader() {

        if (useCoordXY) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.66){t=1.32-t;}\n" +
                    "else if(t<0.33){t=0.66-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (applyEffect ? "if(coordY>0.33&&coordY<0.66){texel=effect(texel);}\n" : "");
        } else {

            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    " s=mod(s,0.333);\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (applyEffect ? "if(textureCoordinate.s>0.333&&textureCoordinate.s<0.666){texel=effect(texel);}\n" : "");

        }
    }
}
