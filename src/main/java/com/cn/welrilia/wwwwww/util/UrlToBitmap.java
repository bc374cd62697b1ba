/*
 * load must be called on the UI thread, because it shows dialogs and starts an AsyncTask.
 * doInBackground runs decode, and onPostExecute closes the dialog opened here, if any, before
 * reporting. Each call makes its own task, so loads can overlap and can share a dialog the caller
 * passes.
 */
package com.cn.welrilia.wwwwww.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one bitmap off the UI thread from an http(s) URL, a "file://" URI or a plain file path,
 * then reports to the listener on the UI thread. When the caller passes no progress dialog, one
 * showing the message is opened here for the length of the load; a dialog the caller passes
 * shows the message and is left for the caller to dismiss.
 */
public class UrlToBitmap {

    private static final String FILE_SCHEME = "file://";

    public void load(Context context, final String url, ProgressDialog progressDialog, String message, final UrlToBitmapListener listener) {
        // Declared final so the anonymous task can read it. Null marks the caller's dialog, which
        // onPostExecute must not dismiss.
        final ProgressDialog ownDialog;
        if (progressDialog == null) {
            ownDialog = ProgressDialog.show(context, "Please wait...", message);
        } else {
            ownDialog = null;
            progressDialog.setMessage(message);
            // If the caller's dialog is already on screen, only its message changes.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    return decode(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Dismissed before the listener runs, so the listener can open its own dialog or
                // screen.
                if (ownDialog != null && ownDialog.isShowing()) {
                    ownDialog.dismiss();
                }
                if (listener == null) {
                    return;
                }
                if (bitmap != null) {
                    listener.onBitmapLoadedSuccess(bitmap);
                } else {
                    listener.onBitmapLoadedFailed();
                }
            }
        }.execute();
    }

    private static Bitmap decode(String url) throws Exception {
        if (url.startsWith(FILE_SCHEME)) {
            return BitmapFactory.decodeFile(url.substring(FILE_SCHEME.length()));
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Sets 15-second limits for connecting and for each read. A timeout throws, and the load
        // reports failure.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setInstanceFollowRedirects(true);
        try {
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            // Disconnects in finally, even when decoding throws.
            connection.disconnect();
        }
    }
}
