/*
 * A collage cell's photo, with placement fixed to the cell's viewport. When there is no image
 * path, draw does nothing at all. getBackgroundColor picks the colour for the area behind the cell
 * from whether a path is set and from the part index.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;

/**
 * The photo of one collage cell, drawn to fill the cell's viewport. An empty part (no path)
 * shows only its background colour.
 */
public class PartOverlay extends OpenGLOverlay {

    /**
     * Backgrounds of empty parts, taken in turn by part index so neighbours differ.
     */
    private static final int[] EMPTY_COLORS = {0xFFD6D6D6, 0xFFBDBDBD};

    protected int partIndex = -1;

    public PartOverlay(String path, int width, int height, int textureUnit) {
        super(path, TEXTURE_KIND_IMAGE, width, height, textureUnit, 4);
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    /**
     * Black behind a photo; grey behind an empty part.
     */
    public int getBackgroundColor() {
        if (imagePath != null) {
            return 0xFF000000;
        }
        // max(partIndex, 0) keeps the default -1 from producing a negative index. For example,
        // index 3 gives 3 % 2 = 1, the second colour.
        return EMPTY_COLORS[Math.max(partIndex, 0) % EMPTY_COLORS.length];
    }

    /**
     * The cell this part was last focused in.
     */
    public void setPartIndex(int partIndex) {
        this.partIndex = partIndex;
    }

    /**
     * Back to the plain centre crop of the cell, and the image loaded again at the current size.
     */
    public void reset() {
        // Clears the move, rotation and scale but keeps factorX/Y, zoom and alpha. reload then
        // uses the current path and size.
        translateX = 0f;
        translateY = 0f;
        angle = 0f;
        scaleX = 1f;
        scaleY = 1f;
        reload();
    }

    @Override
    public void draw() {
        // With no path, nothing is drawn, not even through the parent.
        if (imagePath != null) {
            super.draw();
        }
    }
}
