/*
 * Launches other apps for the home screen's menu actions through implicit intents. Rating and more
 * apps try a market: Uri first and fall back to the store's web page through openUri, contact
 * opens a mail app, and share lets the user pick a target. A missing handler is silently ignored
 * everywhere except in shareApp.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cn.welrilia.wwwwww.util.WorkSpace;

/**
 * The home screen's gift menu: rate, contact, share and more apps.
 */
public class HomeUtils {

    public static void rateApp(Activity activity) {
        openUri(activity, "market://details?id=" + activity.getPackageName(),
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    public static void contactUs(Activity activity) {
        // ACTION_SENDTO with a mailto: Uri limits the handlers to mail apps, and the subject is
        // set to the package name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + WorkSpace.SUPPORT_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // createChooser with a null title shows the system's default title and always asks the
        // user, even when one app is set as default.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void moreApps(Activity activity) {
        openUri(activity, "market://dev?id=SampleStudio", "https://play.google.com/store/apps/developer?id=SampleStudio");
    }

    /**
     * The market link first, the web link when no store app takes it.
     */
    private static void openUri(Activity activity, String marketUri, String webUri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)));
            } catch (ActivityNotFoundException e2) {
            }
        }
    }
}
