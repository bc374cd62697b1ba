/*
 * Exactly one of the two methods is called per load, and only when a listener was passed.
 */
package com.cn.welrilia.wwwwww.util;

import android.graphics.Bitmap;

/**
 * Hears the end of a {@link UrlToBitmap} load, on the UI thread.
 */
public interface UrlToBitmapListener {

    void onBitmapLoadedSuccess(Bitmap bitmap);

    void onBitmapLoadedFailed();
}
