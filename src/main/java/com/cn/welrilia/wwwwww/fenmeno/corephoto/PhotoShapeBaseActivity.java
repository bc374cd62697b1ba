/*
 * Shape editor built on the base editor with PhotoShapeBaseHelper. It hides the change-photo and
 * random actions as INVISIBLE, which still keeps their space in the layout, unlike GONE.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.PhotoShapeBaseHelper;

public class PhotoShapeBaseActivity extends PhotoEditorBaseActivity {

	@Override
	protected void initHelper() {
		helper = new PhotoShapeBaseHelper(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout btnChangePhoto = (LinearLayout) findViewById(R.id.action_change);
		LinearLayout btnRandom = (LinearLayout) findViewById(R.id.action_random);

		// Also stops the base class's launchImagePicker and randomize handlers from being reached
		// through these buttons.
		btnChangePhoto.setVisibility(View.INVISIBLE);
		btnRandom.setVisibility(View.INVISIBLE);
	}
}
