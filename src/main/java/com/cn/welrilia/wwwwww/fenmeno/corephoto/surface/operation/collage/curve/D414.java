/*
 * Splits the layout into four slanted quarter-width strips whose second-array values alternate
 * between starting 0.2 low and 0.2 high. Pairing the arrays by index, neighbouring strips share an
 * edge, for example x=0.25 from 0 to 0.8.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class D414 extends AbstractCurve {
    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // A fresh array on each call, so paths holds nothing until setSize runs and exactly four
        // entries after it.
        paths = new Path[4];
        paths[0] = buildPath(
                new float[]{0, 0.25f, 0.25f, 0},
                new float[]{0.2f, 0, 0.8f, 1});
        paths[1] = buildPath(
                new float[]{0.25f, 0.5f, 0.5f, 0.25f},
                new float[]{0, 0.2f, 1, 0.8f});
        paths[2] = buildPath(
                new float[]{0.5f, 0.75f, 0.75f, 0.5f},
                new float[]{0.2f, 0, 0.8f, 1});
        paths[3] = buildPath(
                new float[]{0.75f, 1, 1, 0.75f},
                new float[]{0, 0.2f, 1, 0.8f});
    }
}
