/*
 * Static tables of drawable ids and font names for the photo editor's heart and flower overlays,
 * frames and text fonts, held as fixed arrays with no methods or state. Each image table is
 * matched to its thumbnail table by index, so entry k of one and entry k of the other describe the
 * same item. Adding an item therefore means adding it to both tables at the same position.
 */
package com.my.photosdk;

/**
 * Drawable and font tables that MyUtils.buildSettings registers with the editor. Each thumbnail
 * table is as long as the table it goes with, because the loops there run on the second one.
 */
public class MyConstant {

    // Overlay thumbnails and overlay images, heart set.
    public static final int[] HEART_OVERLAY_THUMBS = {
            R.drawable.imgly_overlay_heart_0_tn,
            R.drawable.imgly_overlay_heart_1_tn,
            R.drawable.imgly_overlay_heart_2_tn,
    };
    /**
     * Entry k is the full overlay for thumbnail k of HEART_OVERLAY_THUMBS; both tables hold three
     * entries.
     */
    public static final int[] HEART_OVERLAYS = {
            R.drawable.imgly_overlay_heart_0,
            R.drawable.imgly_overlay_heart_1,
            R.drawable.imgly_overlay_heart_2,
    };

    // Overlay thumbnails and overlay images, flower set.
    public static final int[] FLOWER_OVERLAY_THUMBS = {
            R.drawable.imgly_overlay_flower_0_tn,
            R.drawable.imgly_overlay_flower_1_tn,
            R.drawable.imgly_overlay_flower_2_tn,
    };
    /**
     * Entry k is the full overlay for thumbnail k of FLOWER_OVERLAY_THUMBS; three entries each.
     */
    public static final int[] FLOWER_OVERLAYS = {
            R.drawable.imgly_overlay_flower_0,
            R.drawable.imgly_overlay_flower_1,
            R.drawable.imgly_overlay_flower_2,
    };

    // Font names; each one is the asset fonts/<name>.ttf.
    public static final String[] FONT_NAMES = {
            "Mono",
    };

    // Frame images and frame thumbnails.
    public static final int[] FRAMES = {
            R.drawable.imgly_frame_0,
            R.drawable.imgly_frame_1,
            R.drawable.imgly_frame_2,
            R.drawable.imgly_frame_3,
    };
    /**
     * Here the thumbnails come second, unlike the overlay pairs: FRAME_THUMBS[k] is the thumbnail
     * of FRAMES[k], four of each.
     */
    public static final int[] FRAME_THUMBS = {
            R.drawable.imgly_frame_0_tn,
            R.drawable.imgly_frame_1_tn,
            R.drawable.imgly_frame_2_tn,
            R.drawable.imgly_frame_3_tn,
    };
}
