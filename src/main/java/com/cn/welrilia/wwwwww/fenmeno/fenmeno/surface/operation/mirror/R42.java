/*
 * Four-way 2 x 2 mirror like R41, except that the camera form samples the quadrant with coordX
 * below 0.5 and coordY above it.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror;

public class R42 extends AbstractMirror {

    public R42() {
        super(2, 2);
        name = "r42";
    }

    @Override
    public String getVertexShader() {
        return null;
    }

    @Override
    public String getFragmentShader() {
        if (useCoordXY) {
            // Camera: (0.8, 0.3) reads (0.2, 0.7); effect() marks the two quadrants where exactly
            // one coordinate passes 0.5.
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    "if(t<0.5){t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (applyEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        } else {
            // Editor: s maps both halves into [0, 0.5], 0.2 to 0.3 and 0.7 to 0.2, so sampling
            // stays inside one tile's crop.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(s<0.5){s=0.5-s;}\n" +
                    "else{s=s-0.5;}\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (applyEffect ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");
        }
    }
}
