/*
 * Adjust screen built on the shared editor. It uses PhotoAdjustBaseHelper, shows only the reset
 * action among the optional buttons, and sends reset clicks to the helper.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.PhotoAdjustBaseHelper;

public class PhotoAdjustBaseActivity extends PhotoEditorBaseActivity {

	@Override
	protected void initHelper() {
		helper = new PhotoAdjustBaseHelper(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout btnRandom = (LinearLayout) findViewById(R.id.action_random);
		LinearLayout btnReset = (LinearLayout) findViewById(R.id.action_reset);
		LinearLayout btnChangePhoto = (LinearLayout) findViewById(R.id.action_change);

		// Runs after super.onCreate, which has already inflated the layout and set every listener.
		btnReset.setVisibility(View.VISIBLE);
		btnChangePhoto.setVisibility(View.GONE);
		btnRandom.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {

		// Any exception from reset or from the base handler is swallowed, so a failed action ends
		// silently.
		try {
		int viewId = v.getId();
		
		if (viewId == R.id.action_reset) {

			((PhotoAdjustBaseHelper) helper).reset();
		}
		else {
			super.onClick(v);
		}
		}
		catch(Exception e) {
			
		}
	}
}
