/*
 * Free-collage helper that inherits everything from the core helper it extends and overrides only
 * openGallery, which now opens this library's GalleryActivity with the photo file the core helper
 * holds.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib.helper.collage;

import android.content.Intent;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.photolib.GalleryActivity;

/**
 * Responsible for help extra features in use free collages
 */
public class PhotoCollageFBaseHelper
		extends com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.collage.PhotoCollageFBaseHelper {

	/**
	 * Passes the holder straight to the core helper; this subclass keeps no state of its own.
	 */
	public PhotoCollageFBaseHelper(EditorBaseActivityHolder holder) {
		super(holder);
	}

	/**
	 * Opens the gallery on the inherited photoFile under "INTENT_FILE", as the editor helper does.
	 */
	@Override
	protected void openGallery() {
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", photoFile);
		activity.startActivity(intent);
	}

}
