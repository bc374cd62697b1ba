/*
 * Plain camera helper that fills the core helper's two hooks, starting the gallery or the camera
 * settings screen from the held activity.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib.helper;

import android.content.Intent;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBaseActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.CameraSettingsActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.GalleryActivity;

import java.io.File;

/**
 * Gallery and settings launcher for the plain camera; like the blender helper.
 */
public class CameraBaseHelper extends com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.CameraBaseHelper {

	public CameraBaseHelper(CameraBaseActivity activity) {
		super(activity);
	}

	@Override
	protected void openGallery(File file) {
		Intent intent = new Intent(activity, GalleryActivity.class);
		// The File goes in as a Serializable extra under "INTENT_FILE", the same key the photolib
		// editor helpers use.
		intent.putExtra("INTENT_FILE", file);
		activity.startActivity(intent);
	}

	@Override
	protected void openCameraSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		// The settings screen gets the integer 1 under "INTENT_CAMERA_SETTINGS".
		intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
		activity.startActivity(intent);
	}

}
