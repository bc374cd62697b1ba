/*
 * Builds the same four pieces as D421 mirrored top to bottom: each second-array value is one minus
 * D421's, so 0, 0.3, 0.6, 0.3 becomes 1, 0.7, 0.4, 0.7.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class D422 extends AbstractCurve {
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
                new float[]{1, 0.7f, 0.4f, 0.7f});
        paths[1] = buildPath(
                new float[]{0.5f, 1, 1, 0.5f},
                new float[]{0.7f, 1, 0.7f, 0.4f});
        paths[2] = buildPath(
                new float[]{0.5f, 1, 1, 0.5f},
                new float[]{0.3f, 0.6f, 0.3f, 0});
        paths[3] = buildPath(
                new float[]{0, 0.5f, 0.5f, 0},
                new float[]{0.6f, 0.3f, 0, 0.3f});
    }
}
