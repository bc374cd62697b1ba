package com.cn.welrilia.wwwwww.fenmeno.corephoto.support;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * App-wide helpers for bitmaps, files and screens.
 */
public class AppUtils {

    /**
     * Mode 1 flips the bitmap vertically, to the GL origin at the bottom that the collage views
     * draw with; other modes return it as it is.
     */
    public static Bitmap transformBitmap(Bitmap bitmap, int mode) {
        if (mode != 1) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
}
