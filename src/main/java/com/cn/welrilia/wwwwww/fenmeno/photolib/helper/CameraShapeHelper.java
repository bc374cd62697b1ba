/*
 * Connects the inherited shape camera helper's gallery and settings hooks to this app's
 * GalleryActivity and CameraSettingsActivity. Each override builds an explicit Intent from the
 * base class's activity field, adds one extra and starts it.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib.helper;

import android.content.Intent;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBaseActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.CameraSettingsActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.GalleryActivity;

import java.io.File;

public class CameraShapeHelper extends com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.CameraShapeHelper {

	public CameraShapeHelper(CameraBaseActivity activity) {
		super(activity);
	}

	@Override
	protected void openGallery(File file) {
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", file);
		activity.startActivity(intent);
	}
	@Override
	protected void openCameraSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		// Uses the same settings mode, 1, as the blender helper.
		intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
		activity.startActivity(intent);
	}

}
