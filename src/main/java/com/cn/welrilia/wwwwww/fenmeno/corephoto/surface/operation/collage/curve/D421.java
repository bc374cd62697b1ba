/*
 * Splits the layout into four slanted pieces, two on the left half (first-array values 0 to 0.5)
 * and two on the right. Pairing the arrays by index, pieces 0 and 1 meet along x=0.5 from 0.3 to
 * 0.6.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class D421 extends AbstractCurve {
    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // All four paths are rebuilt on every setSize call.
        paths = new Path[4];
        paths[0] = buildPath(
                new float[]{0, 0.5f, 0.5f, 0},
                new float[]{0, 0.3f, 0.6f, 0.3f});
        paths[1] = buildPath(
                new float[]{0.5f, 1, 1, 0.5f},
                new float[]{0.3f, 0, 0.3f, 0.6f});
        // Pieces 2 and 3 meet along x=0.5 from 0.7 to 1.
        paths[2] = buildPath(
                new float[]{0.5f, 1, 1, 0.5f},
                new float[]{0.7f, 0.4f, 0.7f, 1});
        paths[3] = buildPath(
                new float[]{0, 0.5f, 0.5f, 0},
                new float[]{0.4f, 0.7f, 1, 0.7f});
    }
}
