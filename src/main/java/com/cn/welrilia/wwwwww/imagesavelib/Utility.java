/*
 * Static helpers that end the save flow. showSavedImage shows a toast and opens the picture in a
 * viewer; handleResultImage first turns a file URI into a FileProvider content URI and then does
 * the same; shareImage sends the picture through a chooser.
 */
package com.cn.welrilia.wwwwww.imagesavelib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * What the editors do with a picture they have saved: show it, or share it.
 */
public class Utility {

    /**
     * Tells that the picture is saved (the message, or a default one) and opens it in a viewer.
     */
    public static void showSavedImage(Activity activity, String message, String uri) {
        // A null or empty message falls back to the default text.
        String text = message == null || message.length() == 0 ? "Image saved" : message;
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(uri), "image/*");
        // Lets the receiving app read a content URI that this app exposes.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // A failure here, such as no app being able to view images, is printed and swallowed;
            // the toast has already been shown.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows a picture the photo editor has returned, as a saved picture. */
    public static void handleResultImage(Activity activity, String message, String uri) {
        // Only the path of the incoming URI is used; the file must lie in a folder covered by the
        // ".provider" authority, or getUriForFile throws.
        showSavedImage(activity, message, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(Uri.parse(uri).getPath())).toString());
    }

    /** Offers the picture, with the text, to the apps that can send it. */
    public static void shareImage(Activity activity, String text, String uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}
