/*
 * Contract for curve layouts: sized through setSize, then drawn whole by drawCurve or one shape at
 * a time by drawCurveIndex.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.ILayout;

public interface ICurve extends ILayout {
    void setSize(int width, int height);
    void drawCurve(Canvas canvas);
    void drawCurveIndex(Canvas canvas, int index);
}
