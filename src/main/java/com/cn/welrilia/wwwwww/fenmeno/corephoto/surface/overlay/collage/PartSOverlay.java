/*
 * Behaves exactly like PartOverlay. The constructor passes straight through, and the type adds no
 * state or overrides.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage;

/**
 * The photo of one part of a curved collage. It covers the whole surface; the stencil limits it to
 * its part.
 */
public class PartSOverlay extends PartOverlay {

    public PartSOverlay(String path, int width, int height, int textureUnit) {
        super(path, width, height, textureUnit);
    }
}
