/*
 * Stacks four slanted bands like D423 but starting on the left half: left, right, left, right,
 * each 0.2 tall. Band 1's corner (0.5, 0.3) meets band 0's, and band 3 reaches the bottom edge at
 * y 1.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class D424 extends AbstractCurve {
    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];
        paths[0] = buildPath(
                new float[]{0, 0.5f, 0.5f, 0},
                new float[]{0.2f, 0.1f, 0.3f, 0.4f});
        paths[1] = buildPath(
                new float[]{0.5f, 1, 1, 0.5f},
                new float[]{0.3f, 0.4f, 0.6f, 0.5f});
        paths[2] = buildPath(
                new float[]{0, 0.5f, 0.5f, 0},
                new float[]{0.6f, 0.5f, 0.7f, 0.8f});
        paths[3] = buildPath(
                new float[]{0.5f, 1, 1, 0.5f},
                new float[]{0.7f, 0.8f, 1, 0.9f});
    }
}
