/*
 * Static helpers used across screens. Preference helpers use the default shared preferences.
 * Logging writes to Logcat and sends exceptions and network errors to Crashlytics. Image helpers
 * copy content into the AppUtils output folder and share it through a chooser; file shares first
 * go through the FileProvider authority built from the package name. The interstitial helpers fall
 * back to the shared MyInterstitialUtils instance whenever no usable ad is passed.
 */
package com.cn.welrilia.wwwwww.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.cn.welrilia.wwwwww.fabric.MyInterstitialUtils;
import com.cn.welrilia.wwwwww.fabric.MyTracking;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.mycustom.MyApplication;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.DisplayAdController;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.corebase.lg;
import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.ut;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App-wide helpers: preferences, logging, strings, sharing and saving images, and interstitials.
 */
public class MyUtils {

    /**
     * The one extra key for the path of the image an editor opens. The overlay and blender names
     * hold the same key, so a path put under either arrives where EXTRA_IMAGE_PATH is read.
     */
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";
    public static final String EXTRA_OVERLAY_IMAGE_PATH = EXTRA_IMAGE_PATH;
    public static final String EXTRA_BLENDER_IMAGE_PATH = EXTRA_IMAGE_PATH;

    /**
     * Request code under which the photo editor returns its result.
     */
    public static final int REQUEST_EFFECT_EDITOR = 501;

    private static final String TAG = "MyUtils";

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void putPrefBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * True only on the first call for this key.
     */
    public static boolean isFirstTime(Context context, String key) {
        // The default true makes an unset key count as a first time. The value is set to false
        // before returning, so a second call with the same key returns false.
        if (getPrefBoolean(context, key, true)) {
            putPrefBoolean(context, key, false);
            return true;
        }
        return false;
    }

    /**
     * A string of the app in the chosen language.
     */
    public static String getString(int resId) {
        // Builds a new localized context on every call, so a newly stored language is used without
        // a restart. When a language other than auto is stored, each call also resets the default
        // locale.
        return LocaleHelper.applyLocale(MyApplication.getContext()).getString(resId);
    }

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.d.
        Log.d(tag, String.valueOf(message));
    }

    public static void logEvent(String category, String action) {
        MyTracking.trackEvent(category, action);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
        Crashlytics.logException(throwable);
    }

    public static void logError(ANError error) {
        Log.e(TAG, "network error: " + error.getMessage());
        Crashlytics.logException(error);
    }

    public static String loadJsonFromAsset(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                // The whole asset is read into memory and then decoded as UTF-8. The stream is
                // closed whether or not reading succeeds, and any IOException is logged and gives
                // null.
                return new String(readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            logException(e);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KB chunks until read returns -1, so the result holds the whole stream in
        // memory.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Copies the image at uri into the output folder under a new name and returns its path, or
     * null if it could not be read or written.
     */
    public static String saveImage(Context context, Uri uri) {
        // The new name comes from AppUtils.generateFileName. If the output folder cannot take the
        // file, FileOutputStream throws and the method returns null.
        File file = new File(AppUtils.getInstance().getOutputDir(), AppUtils.generateFileName() + ".jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    // The source bytes are buffered whole and written unchanged, so the file keeps
                    // the source's own encoding.
                    out.write(readAll(in));
                } finally {
                    out.close();
                }
            } finally {
                // The streams close in the reverse order of opening. Any exception ends in the
                // catch, where it is logged and null is returned.
                in.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }

    /**
     * Tells where the edited image was saved.
     */
    public static void handlePickedImage(Activity activity, Uri uri) {
        // Only the path part of the uri is shown in the toast.
        Toast.makeText(activity, "Image is saved at " + uri.getPath(), Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the photo editor on the image; its result comes back under REQUEST_EFFECT_EDITOR.
     */
    public static void openEffectEditor(Activity activity, Uri uri) {
        com.my.photosdk.MyUtils.openEditor(activity, uri, REQUEST_EFFECT_EDITOR);
    }

    /**
     * Makes a file from the app's own folders readable to the app it is shared with.
     */
    public static void prepareSharedFile(Context context, File file) {
        file.setReadable(true, false);
    }

    public static void shareImage(Activity activity, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the uri for this intent, which the receiver
        // needs to open content uris from the FileProvider.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, activity.getString(asdwfeger.gh.dsasa.R.string.share_dialog_title)));
    }

    /**
     * Shares the file through the app's file provider.
     */
    public static void shareImage(Activity activity, File file) {
        // The authority is the package name plus ".provider". It must match a declared
        // FileProvider, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        shareImage(activity, uri);
    }

    /**
     * Requests an interstitial: the given one, or the shared one when none is given.
     */
    public static void loadAds(Activity activity, InterstitialAd ad) {
        // When ut.isAppPurchased returns true, no ad is requested.
        if (ut.isAppPurchased(activity)) {
            return;
        }
        if (ad != null) {
            ad.loadAd(DisplayAdController.getDefaultAdRequest());
        } else {
            MyInterstitialUtils.getInstance().loadAd();
        }
    }

    /**
     * Shows the given interstitial if it is loaded, else the shared one.
     */
    public static void showInterstitial(Activity activity, InterstitialAd ad) {
        // The passed ad is shown only when all four conditions hold. In every other case,
        // including a null ad, ads switched off or a purchase, the call goes to the shared
        // instance's showAd.
        if (ad != null && ad.isLoaded() && MyApplication.canShowAds && !ut.isAppPurchased(activity)) {
            ad.show();
        } else {
            MyInterstitialUtils.getInstance().showAd();
        }
    }

    /**
     * Shows the shared interstitial for the named screen; the listener hears when it has closed,
     * or at once when there is none to show.
     */
    public static void showInterstitial(Activity activity, String screenName, logger.OnAdsCloseListenner listenner) {
        lg.logs(TAG, "showInterstitial: " + screenName);
        // The screen name is only logged; the shared instance receives only the listener.
        MyInterstitialUtils.getInstance().showAd(listenner);
    }
}
