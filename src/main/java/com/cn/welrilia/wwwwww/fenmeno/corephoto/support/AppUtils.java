/*
 * Gathers static helpers and one lazily made instance that holds the application context. Screens
 * call init or setupWindow in onCreate so the instance exists, and getInstance falls back to
 * MyApplication's context otherwise; getOutputDir and isAppInstalled go through that instance. The
 * static bitmap helpers form the editors' save path: a GL view reads its pixels, saveBitmap writes
 * the JPEG into a file under getOutputDir, addToMedia announces it, and getFiles lists that folder
 * back newest first.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.cn.welrilia.wwwwww.mycustom.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * App-wide helpers for bitmaps, files and screens.
 */
public class AppUtils {

    /**
     * Made once and never replaced, so later init calls with other contexts are ignored.
     */
    private static AppUtils instance;

    private final Context context;

    private AppUtils(Context context) {
        // Keeping the application context instead of the passed activity means the singleton does
        // not keep a destroyed screen alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Called by each screen in onCreate; the first call keeps the application context.
     */
    public static void init(Context context) {
        // Only the first call builds the instance, so each later onCreate call leaves it as it is.
        if (instance == null) {
            instance = new AppUtils(context);
        }
    }

    /**
     * Falls back to the application context when no screen has called init yet.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            init(MyApplication.getContext());
        }
        return instance;
    }

    /**
     * The one folder every editor saves into and the gallery lists: Pictures/<app label>, made on
     * first use.
     */
    public File getOutputDir() {
        // The label is read again on every call, so the folder follows the app label; a label
        // "Photo Editor" gives Pictures/Photo Editor.
        String label = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), label);
        // When mkdirs fails the File is still returned; saveBitmap tries mkdirs again for its
        // parent before opening the stream.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public boolean isAppInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for an unknown package, so the exception
        // itself is the "not installed" answer; flags 0 asks for no extra data.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Window set-up shared by the editor screens: keeps AppUtils ready and asks for a 32-bit
     * window, so the GL views and photos show without colour banding.
     */
    public static void setupWindow(Activity activity) {
        init(activity);
        activity.getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A name from the current time, e.g. "IMG_20240131_142501_123"; callers add the extension.
     */
    public static String generateFileName() {
        // Locale.US keeps the digits ASCII whatever the device locale, and the milliseconds part
        // keeps two saves within the same second apart.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * Files of dir whose name ends with filter ("" takes all), newest first. Null when dir cannot
     * be listed.
     */
    public static List<File> getFiles(File dir, String filter) {
        // A null dir and an unlistable dir both give null, while a listable folder with no match
        // gives an empty list, so callers must tell these apart.
        if (dir == null) {
            return null;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        List<File> result = new ArrayList<>();
        for (File file : files) {
            // Both sides are lower-cased with Locale.US, so "IMG_1.JPG" matches ".jpg"; subfolders
            // are skipped by isFile, and filter must not be null.
            if (file.isFile() && file.getName().toLowerCase(Locale.US).endsWith(filter.toLowerCase(Locale.US))) {
                result.add(file);
            }
        }
        File[] sorted = result.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b before a gives descending times: files changed at 200 and 100 come out as
                // [200, 100]. Long.compare avoids the overflow that subtracting two long times and
                // casting to int could give.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // A new ArrayList, so the caller may add or remove entries; Arrays.asList alone would be
        // fixed-size.
        return new ArrayList<>(Arrays.asList(sorted));
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 fills only the basic fields such as versionName and versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The fallback still returns a non-null object with only packageName set, so a caller
            // reading versionName gets null instead of an exception.
            PackageInfo info = new PackageInfo();
            info.packageName = context.getPackageName();
            return info;
        }
    }

    /**
     * Removes the media store row of a deleted file so galleries stop showing it.
     */
    public static void deleteFromMedia(Context context, String path) {
        // The row is matched on the DATA column, the file path, so path must equal the stored
        // value exactly; when no row matches nothing is deleted.
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{path});
    }

    /**
     * Tells the media scanner about a new file.
     */
    public static void addToMedia(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Decodes the file sub-sampled so that it is not much larger than width x height (0 means no
     * limit). Null when the file cannot be decoded.
     */
    public static Bitmap loadBitmap(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            // Doubles the sample while the next halving still leaves both sides at or above the
            // target, so the result never drops below width x height. E.g. 4000x3000 for 1000x750:
            // sample 2 gives 2000x1500, 4 gives 1000x750, and 8 would give 500x375, so sample
            // stays 4. When the bounds cannot be read, outWidth is not above 0 and the loop does
            // not run.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as a JPEG at quality 95.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            // Making the parent here lets a file in a folder that does not exist yet be written.
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            // compress returns false when encoding fails, and FileOutputStream throws an
            // IOException when the path cannot be opened, so both failures end as false; the
            // stream is closed in finally either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    // A failed close is ignored and the result of compress stands.
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Mode 1 flips the bitmap vertically, to the GL origin at the bottom that the collage views
     * draw with; other modes return it as it is.
     */
    public static Bitmap transformBitmap(Bitmap bitmap, int mode) {
        if (mode != 1) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // preScale(1, -1) mirrors the rows so the top row becomes the bottom; createBitmap applies
        // it over the whole source into a new bitmap, with filter false since a pure flip needs no
        // interpolation. The input is not recycled here.
        matrix.preScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
}
