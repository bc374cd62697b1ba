/*
 * Base editor screen for the adjust, shape and collage activities. It inflates the editor layout,
 * wires all six action buttons to one click handler and passes the real work to a
 * PhotoEditorBaseHelper. Subclasses swap the helper by overriding initHelper, which onCreate
 * calls, and then change button visibility after super.onCreate. A photo returns through
 * onActivityResult as a File extra (1001) or as a picked Uri turned into a path (1002), and any
 * file found goes to helper.setPhoto. Pause, resume and the D-pad center key are forwarded to the
 * helper.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.PhotoEditorBaseHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.FileUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.view.AppAlertDialog;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class PhotoEditorBaseActivity extends EditorBaseActivityHolder implements View.OnClickListener {

	/**
	 * Set only by initHelper inside onCreate. Every handler here dereferences it, so none may run
	 * before that call.
	 */
	protected PhotoEditorBaseHelper helper;

	protected void initHelper() {
		helper = new PhotoEditorBaseHelper(this);
	}

	/**
	 * Requests any image type through ACTION_GET_CONTENT, wrapped in a chooser. The pick returns
	 * under request code 1002 with a Uri in data.
	 */
	protected void launchImagePicker() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(
				Intent.createChooser(intent, "Select Photo"),
				1002);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode != RESULT_OK) {
			return;
		}

		File file = null;

		switch (requestCode) {

			case 1001: {
				file = (File) data.getExtras().getSerializable("INTENT_FILE");

			}
			break;
			case 1002:
				{

				Uri selectedImage = data.getData();

				if (selectedImage != null) {
					// If FileUtils cannot map the Uri to a path, file stays null, so no photo is
					// set and no message is shown.
					String path = FileUtils.getPath(this, selectedImage);
					if (path != null) {
						file = new File(path);
					}
				}
				else {
					AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
				}
			}

			break;
			// Other request codes leave file null.
			default: {
			}
			break;
		}

		if (file != null) {
			helper.setPhoto(file);
		}
	}

	@Override
	public void onBackPressed() {

		// When canExit allows, this asks for confirmation on every back press, without checking
		// saved state as the collage subclasses do.
		if (helper.canExit()) {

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
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.activity_photo_editor);

		AppUtils.setupWindow(PhotoEditorBaseActivity.this);

		// Init
		LinearLayout btnCancel = (LinearLayout) findViewById(R.id.action_cancel);
		LinearLayout btnDone = (LinearLayout) findViewById(R.id.action_done);
		LinearLayout btnChangePhoto = (LinearLayout) findViewById(R.id.action_change);
		LinearLayout btnRandom = (LinearLayout) findViewById(R.id.action_random);
		LinearLayout btnAdd = (LinearLayout) findViewById(R.id.action_add);
		LinearLayout btnReset = (LinearLayout) findViewById(R.id.action_reset);

		btnCancel.setOnClickListener(this);
		btnDone.setOnClickListener(this);
		btnChangePhoto.setOnClickListener(this);
		btnRandom.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnReset.setOnClickListener(this);

		// Called after setContentView, so the helper is created once the views exist. Subclass
		// overrides take effect here.
		initHelper();

		MyUtils.loadAds((Activity) this, (InterstitialAd) null);
	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();

		// action_add and action_reset are registered above but have no branch here. Subclasses
		// handle them before calling super, and without such an override a click on them does
		// nothing.
		if (viewId == R.id.action_cancel) {
			helper.cancel();

		}
		else if (viewId == R.id.action_done) {
			helper.finishEditing(true);
		}
		else if (viewId == R.id.action_change) {
			launchImagePicker();
		}
		else if (viewId == R.id.action_random) {
			helper.randomize();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes the D-pad center key so that it never reaches the default key handling.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			helper.onDpadCenter();
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		helper.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		helper.onResume();
	}
}
