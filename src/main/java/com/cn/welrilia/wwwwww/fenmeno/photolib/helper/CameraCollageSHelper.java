/*
 * Connects the inherited collage camera helper's gallery and settings hooks to this app's
 * GalleryActivity and CameraSettingsActivity through explicit Intents started from the base
 * class's activity field. It also re-exposes layout selection as a public override.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib.helper;

import android.content.Intent;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBaseActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.CameraSettingsActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.GalleryActivity;

import java.io.File;

public class CameraCollageSHelper extends com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.CameraCollageSHelper {

	public CameraCollageSHelper(CameraBaseActivity activity) {
		super(activity);
	}

	
	@Override
	protected void openGallery(File file) {
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", file);
		activity.startActivity(intent);
	}
	/**
	 * Only delegates to the base class, so layout selection keeps the inherited behaviour.
	 */
	@Override
	public void setLayoutIndex(int index) {
		super.setLayoutIndex(index);
	}
	@Override
	protected void openCameraSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		// Sends 2 where the blender and shape helpers send 1.
		intent.putExtra("INTENT_CAMERA_SETTINGS", 2);
		activity.startActivity(intent);
	}

}
