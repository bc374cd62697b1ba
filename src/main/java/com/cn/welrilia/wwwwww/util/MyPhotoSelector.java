package com.cn.welrilia.wwwwww.util;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the photo picker for result and reads what it returns. The picker is started by the
 * action below within this app; it answers RESULT_OK with the chosen items as an
 * ArrayList<LocalMedia> under EXTRA_RESULT_SELECTION.
 */
public class MyPhotoSelector {

    public static final String ACTION_SELECT_PHOTO = "com.cn.welrilia.wwwwww.action.SELECT_PHOTO";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    public static final String EXTRA_SELECTED_MEDIA = "extra_selected_media";
    public static final String EXTRA_MIN_SELECT = "extra_min_select";
    public static final String EXTRA_MAX_SELECT = "extra_max_select";
    public static final String EXTRA_SHOW_CAMERA = "extra_show_camera";

    /**
     * One photo; showCamera offers taking a new one as well.
     */
    public static void selectPhoto(Activity activity, boolean showCamera, int requestCode) {
        Intent intent = new Intent(ACTION_SELECT_PHOTO);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(EXTRA_MIN_SELECT, 1);
        intent.putExtra(EXTRA_MAX_SELECT, 1);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Between min and max photos, starting from the given selection.
     */
    public static void selectPhotos(Activity activity, List<LocalMedia> selected, int min, int max, int requestCode) {
        Intent intent = new Intent(ACTION_SELECT_PHOTO);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(EXTRA_SELECTED_MEDIA, new ArrayList<>(selected));
        intent.putExtra(EXTRA_MIN_SELECT, min);
        intent.putExtra(EXTRA_MAX_SELECT, max);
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
        return (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT_SELECTION);
    }

    /**
     * The path of the first chosen item, or null.
     */
    public static String getSelectedPath(int resultCode, Intent data) {
        List<LocalMedia> media = getSelectedMedia(resultCode, data);
        if (media == null || media.isEmpty()) {
            return null;
        }
        return media.get(0).getPath();
    }
}
