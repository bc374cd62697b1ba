/*
 * Wraps PictureSelectorActivity. The select methods start it for result under the caller's request
 * code. The caller then passes the resultCode and Intent from onActivityResult to getSelectedMedia
 * or getSelectedPath. Only the maximum count reaches the picker.
 */
package com.cn.welrilia.wwwwww.util;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the photo picker for result and reads what it returns: RESULT_OK with the chosen items
 * as an ArrayList<LocalMedia>.
 */
public class MyPhotoSelector {

    /**
     * One photo; the picker offers no camera, so showCamera is not passed on.
     */
    public static void selectPhoto(Activity activity, boolean showCamera, int requestCode) {
        // A fresh empty list with min = max = 1 makes this a single-photo pick.
        selectPhotos(activity, new ArrayList<LocalMedia>(), 1, 1, requestCode);
    }

    /**
     * At most max photos. The picker holds no minimum: an empty choice is read as none.
     */
    public static void selectPhotos(Activity activity, List<LocalMedia> selected, int min, int max, int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX_SELECT_NUM, max);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The chosen items, or null when the picker was cancelled or returned none.
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> getSelectedMedia(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        List<LocalMedia> media = (List<LocalMedia>) data.getSerializableExtra(PictureSelectorActivity.EXTRA_RESULT_SELECTION);
        // An empty list is turned into null, so callers need to check only for null.
        return media == null || media.isEmpty() ? null : media;
    }

    /**
     * The path of the first chosen item, or null.
     */
    public static String getSelectedPath(int resultCode, Intent data) {
        List<LocalMedia> media = getSelectedMedia(resultCode, data);
        // Index 0 never meets an empty list, since getSelectedMedia returns null in that case.
        return media == null ? null : media.get(0).getPath();
    }
}
