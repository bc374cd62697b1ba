/*
 * Collage editor that fills a grid of slots. Add opens the multi-photo picker, limited to the
 * number of empty slots, and the returned paths go to PhotoCollageBaseHelper.addPhotos. A
 * single-file result under 2001 goes to setPhoto. Back asks for confirmation only when the helper
 * reports unsaved work.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.collage.PhotoCollageBaseHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.view.AppAlertDialog;

import java.io.File;

public class PhotoCollageBaseActivity extends PhotoEditorBaseActivity {

	/**
	 * The count is passed to the picker as its maximum, and the picked paths come back in
	 * onActivityResult under 2002.
	 */
	protected void launchMultiPicker(int maxNum) {

		Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
		intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
		intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNum);
		startActivityForResult(intent, 2002);
	}

	@Override
	protected void initHelper() {
		helper = new PhotoCollageBaseHelper(this);
	}

	public void clearAll() {
		((PhotoCollageBaseHelper) helper).clearAll();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode != RESULT_OK) {
			return;
		}

		// Codes other than 2001 and 2002 go to the base class, which handles the single-picker
		// results 1001 and 1002.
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

				((PhotoCollageBaseHelper) helper).addPhotos(filePaths);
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

		// If canExit is false, the back key is consumed and nothing happens.
		if (helper.canExit()) {

			if (!((PhotoCollageBaseHelper) helper).isSaved()) {

				AppAlertDialog dlg = new AppAlertDialog(this, R.string.title_warning, R.string.str_quit_without_saving,
						android.R.string.cancel, android.R.string.ok, new AppAlertDialog.AlertListenner() {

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

			// Example: a four-slot grid holding one photo gives 3, so up to three more photos are
			// requested. At 0, a toast is shown instead.
			int leftSlot = ((PhotoCollageBaseHelper) helper).getEmptySlotCount();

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
