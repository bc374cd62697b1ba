/*
 * Declares what every collage layout offers: laying out and hit-testing cells, gap and style
 * settings, per-cell bounds, a preview icon, descriptive strings, optional GLSL and an identifier.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A collage layout: cells hold left, top, width and height as fractions of the collage.
 */
public interface ILayout {
    void layoutCells();

    int findCell(float x, float y);

    void setGap(float gap);

    void setStyle(int style);

    RectF getCell(int pos);

    int getCellCount();

    int getStyle();

    Bitmap createIcon();

    int getMode();

    String[] getLabels();

    String getTag();

    String getExtra();

    String getName();

    String getShaderCode();

    String getIdentifier();
}
