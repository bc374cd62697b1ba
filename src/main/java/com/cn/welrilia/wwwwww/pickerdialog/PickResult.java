/*
 * Holds the outcome of a pick: a bitmap, a Uri, a file path or an error. Every setter except
 * setBitmap returns this, so the calls can be chained. Both setError overloads write the same
 * field.
 */
package com.cn.welrilia.wwwwww.pickerdialog;

import android.graphics.Bitmap;
import android.net.Uri;

public class PickResult {

    private Bitmap bitmap;
    private Uri uri;
    private Throwable error;
    private String path;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Throwable getError() {
        return error;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Returns void, so it cannot be part of a setter chain.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public PickResult setError(Exception error) {
        this.error = error;
        return this;
    }

    public PickResult setPath(String path) {
        this.path = path;
        return this;
    }

    public PickResult setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PickResult setError(Throwable error) {
        this.error = error;
        return this;
    }
}
