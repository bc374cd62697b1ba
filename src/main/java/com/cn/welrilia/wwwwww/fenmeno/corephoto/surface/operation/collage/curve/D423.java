/*
 * Stacks four slanted bands that alternate right half, left half, right, left, each about 0.2
 * lower than the last. Band 0 has second-array values 0.1, 0, 0.2, 0.3, so it is 0.2 tall at both
 * ends and touches band 1 only at (0.5, 0.3).
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class D423 extends AbstractCurve {
    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];
        paths[0] = buildPath(
                new float[]{0.5f, 1, 1, 0.5f},
                new float[]{0.1f, 0, 0.2f, 0.3f});
        paths[1] = buildPath(
                new float[]{0, 0.5f, 0.5f, 0},
                new float[]{0.2f, 0.3f, 0.5f, 0.4f});
        paths[2] = buildPath(
                new float[]{0.5f, 1, 1, 0.5f},
                new float[]{0.5f, 0.4f, 0.6f, 0.7f});
        paths[3] = buildPath(
                new float[]{0, 0.5f, 0.5f, 0},
                new float[]{0.6f, 0.7f, 0.9f, 0.8f});
    }
}
