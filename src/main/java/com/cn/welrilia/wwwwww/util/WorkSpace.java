/*
 * Holds editor state in public static fields that any class can read or write, so screens, the
 * grid view and panels share it without passing references. The values live as long as the
 * process, so whatever one screen leaves set is seen by the next unless it is cleared. The static
 * block fills the pattern paths when the class loads. resetSelection is the one method that
 * changes several fields together.
 */
package com.cn.welrilia.wwwwww.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn.welrilia.wwwwww.classes.GridImagesView;
import com.cn.welrilia.wwwwww.classes.StickerImageView;

/**
 * Static state shared by the editor screens (collage, overlay, blender, name on cake), their grid
 * view and their panels. Each screen sets it up in onCreate and clears it in onDestroy.
 */
public class WorkSpace {

    public static final String PREF_CONFIG_APP = "pref_config_app";
    public static final String PREF_CONFIG_JSON = "pref_config_json";
    public static final String POLICY_URL = "https://example.com/privacy-policy";
    public static final String TERMS_URL = "https://example.com/terms-of-use";
    public static final String SUPPORT_EMAIL = "support@example.com";

    /** Slots of the collage; a grid has at most 12 cells. */
    public static final int MAX_IMAGES = 12;

    public static int screenWidth;
    public static int screenHeight;

    /** Side of the square work area, and the current width and height of the grid view. */
    public static int workspaceSize;
    public static int workspaceWidth;
    public static int workspaceHeight;

    public static int gridNumber;
    /**
     * For these ids, -1 means nothing is selected. The custom background colour id starts at 0
     * instead.
     */
    public static int selectedFrameId = -1;
    public static int selectedBackgroundId = -1;
    public static int selectedItemId = -1;
    public static int customBackgroundColorId = 0;
    public static int customBackgroundImageId = -1;
    public static int customBorderId = -1;
    public static float cornerRadius;
    public static float shadowSize;
    public static float lineThickness = 0.02f;
    public static boolean keyboardVisible;

    /** Drawn in empty cells. */
    public static Bitmap addImageBitmap;

    public static Fragment currentFragment;
    public static Activity currentActivity;
    public static GridImagesView gridImagesView;
    /** Holds the stickers and texts above the grid cells. */
    public static RelativeLayout workspaceLayout;

    /**
     * Indexed by collage cell and sized to MAX_IMAGES, so every grid fits. Unused slots hold null.
     */
    public static Uri[] imageUris = new Uri[MAX_IMAGES];
    public static Bitmap[] imageBitmaps = new Bitmap[MAX_IMAGES];

    /** The text the text panel edits, or null for a new text. */
    public static StickerImageView selectedText;

    /** Background patterns: thumbnails for the list and the images the grid view tiles. */
    public static String[] backgroundThumbs = new String[20];
    public static String[] backgroundImages = new String[20];

    static {
        for (int i = 0; i < backgroundThumbs.length; i++) {
            // The loop runs over the length of backgroundThumbs, so both arrays must keep the same
            // size. Example: i = 3 gives "thumbs/patterns/3.png" and "images/patterns/3.png" under
            // the asset prefix.
            backgroundThumbs[i] = "file:///android_asset/thumbs/patterns/" + i + ".png";
            backgroundImages[i] = "file:///android_asset/images/patterns/" + i + ".png";
        }
    }

    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size bits are first masked out of screenLayout. Both SIZE_LARGE and SIZE_XLARGE
        // count as a tablet.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Clears the selected sticker or text, so no selection frame is drawn (for example in the
     * saved picture) and the next text panel starts a new text.
     */
    public static void resetSelection() {
        selectedItemId = -1;
        selectedText = null;
        // The layout is null before a screen sets it or after it is cleared. In that case only the
        // two fields above are reset.
        if (workspaceLayout != null) {
            for (int i = 0; i < workspaceLayout.getChildCount(); i++) {
                View child = workspaceLayout.getChildAt(i);
                // Only the selected flag of each child is cleared; how that flag is drawn is up to
                // each child view.
                child.setSelected(false);
            }
        }
    }
}
