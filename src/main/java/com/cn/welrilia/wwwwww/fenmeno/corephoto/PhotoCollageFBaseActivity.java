/*
 * Collage variant with PhotoCollageFBaseHelper. It shows the add action and answers it with the
 * single-image system picker, whose result the base class passes to helper.setPhoto. Other clicks
 * go to the base editor.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.os.Bundle;
import android.view.View;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.collage.PhotoCollageFBaseHelper;

public class PhotoCollageFBaseActivity extends PhotoEditorBaseActivity {

	@Override
	protected void initHelper() {
		helper = new PhotoCollageFBaseHelper(this);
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
			launchImagePicker();
		}
		else {
			super.onClick(v);
		}
	}
}
