package com.my.photosdk;

/**
 * Drawable and font tables that MyUtils.buildSettings registers with the editor. Each thumbnail
 * table is as long as the table it goes with, because the loops there run on the second one.
 */
public class MyConstant {

    // Overlay thumbnails (c) and overlay images (d), heart set.
    public static final int[] c = {
            R.drawable.imgly_overlay_heart_0_tn,
            R.drawable.imgly_overlay_heart_1_tn,
            R.drawable.imgly_overlay_heart_2_tn,
    };
    public static final int[] d = {
            R.drawable.imgly_overlay_heart_0,
            R.drawable.imgly_overlay_heart_1,
            R.drawable.imgly_overlay_heart_2,
    };

    // Overlay thumbnails (e) and overlay images (f), flower set.
    public static final int[] e = {
            R.drawable.imgly_overlay_flower_0_tn,
            R.drawable.imgly_overlay_flower_1_tn,
            R.drawable.imgly_overlay_flower_2_tn,
    };
    public static final int[] f = {
            R.drawable.imgly_overlay_flower_0,
            R.drawable.imgly_overlay_flower_1,
            R.drawable.imgly_overlay_flower_2,
    };

    // Font names; each one is the asset fonts/<name>.ttf.
    public static final String[] g = {
            "Mono",
    };

    // Frame images (h) and frame thumbnails (i).
    public static final int[] h = {
            R.drawable.imgly_frame_0,
            R.drawable.imgly_frame_1,
            R.drawable.imgly_frame_2,
            R.drawable.imgly_frame_3,
    };
    public static final int[] i = {
            R.drawable.imgly_frame_0_tn,
            R.drawable.imgly_frame_1_tn,
            R.drawable.imgly_frame_2_tn,
            R.drawable.imgly_frame_3_tn,
    };
}
