/*
 * Collage editor driven by PhotoCollageSBaseHelper and opened for curve layouts. Add opens the
 * multi-photo picker limited to the empty slot count, and the returned paths go to addPhotos. A
 * single file under 2001 replaces a photo through setPhoto. Back asks for confirmation only when
 * the helper reports unsaved work.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.collage.PhotoCollageSBaseHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.view.AppAlertDialog;

import java.io.File;

public class PhotoCollageSBaseActivity extends PhotoEditorBaseActivity {

	/**
	 * The picker's maximum is the given count, and its paths return under request code 2002.
	 */
	protected void launchMultiPicker(int maxNum) {

		Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
		intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
		intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNum);
		startActivityForResult(intent, 2002);
	}

	@Override
	protected void initHelper() {
		helper = new PhotoCollageSBaseHelper(this);
	}

	public void clearAll() {
		((PhotoCollageSBaseHelper) helper).clearAll();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode != RESULT_OK)
			return;

		// Only 2001 and 2002 are handled here. Every other code goes to the base class, where 1001
		// and 1002 are read.
		switch (requestCode) {

			case 2001:
				{
				File file = (File) data.getExtras().getSerializable("INTENT_FILE");

				helper.setPhoto(file);

			}
			break;
			case 2002:
				{
				String[] filePaths = data.getStringArrayExtra("INTENT_PATHS");
				((PhotoCollageSBaseHelper) helper).addPhotos(filePaths);
			}
			break;
			default: {
				super.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {

		// If canExit is false, back does nothing. Otherwise the screen closes at once when saved,
		// and asks first when not.
		if (helper.canExit()) {

			if (!((PhotoCollageSBaseHelper) helper).isSaved()) {

				AppAlertDialog dlg = new AppAlertDialog(this, R.string.title_warning, R.string.str_quit_without_saving,
						R.string.dlg_cancel, R.string.dlg_ok, new AppAlertDialog.AlertListenner() {

					@Override
					public void onOkClick() {
						finish();
					}

					@Override
					public void onCancelClick() {
					}
				});

				dlg.show();
			}
			else {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findViewById(R.id.action_add).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();

		if (viewId == R.id.action_add) {

			// Example: a grid with two empty slots opens a picker limited to 2. With no empty
			// slots, a toast is shown instead.
			int leftSlot = ((PhotoCollageSBaseHelper) helper).getEmptySlotCount();

			if (leftSlot > 0) {
				launchMultiPicker(leftSlot);
			}
			else {
				AppUtils.showToast(this, getString(R.string.str_all_grids_filled));
			}
		}
		else {
			super.onClick(v);
		}
	}
}
