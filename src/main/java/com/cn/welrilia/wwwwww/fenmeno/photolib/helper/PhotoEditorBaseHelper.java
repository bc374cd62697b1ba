/*
 * Sends the editor's current photo to this app's GalleryActivity when the inherited editor helper
 * asks to open the gallery.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib.helper;

import android.content.Intent;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.photolib.GalleryActivity;

public class PhotoEditorBaseHelper
		extends com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.PhotoEditorBaseHelper {

	public PhotoEditorBaseHelper(EditorBaseActivityHolder holder) {
		super(holder);
	}
	
	@Override
	protected void openGallery() {
		Intent intent = new Intent(activity, GalleryActivity.class);
		// photoFile comes from the base helper and goes under the same INTENT_FILE key the camera
		// helpers use.
		intent.putExtra("INTENT_FILE", photoFile);
		activity.startActivity(intent);
	}
	
}
