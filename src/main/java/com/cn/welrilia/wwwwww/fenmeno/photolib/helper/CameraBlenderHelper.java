/*
 * Connects two navigation hooks of the inherited camera helper to this app's GalleryActivity and
 * CameraSettingsActivity. Each override builds an explicit Intent from the activity field held by
 * the base class, adds one extra and starts it.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib.helper;

import android.content.Intent;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBaseActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.CameraSettingsActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.GalleryActivity;

import java.io.File;

public class CameraBlenderHelper extends com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.CameraBlenderHelper {

	public CameraBlenderHelper(CameraBaseActivity activity) {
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
		// Settings mode 1 is also what CameraShapeHelper sends, while CameraCollageSHelper sends
		// 2.
		intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
		activity.startActivity(intent);
	}

}
