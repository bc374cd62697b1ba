/*
 * Shows one photo file in a zoomable image view. A new instance is created through newInstance,
 * which stores the file in the fragment arguments. onCreateView inflates the layout, sets up the
 * inherited imageView field and then calls the inherited showPhoto.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import asdwfeger.gh.dsasa.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;

public class PhotoFragment extends com.cn.welrilia.wwwwww.fenmeno.corephoto.view.PhotoFragment {

	/**
	 * @return {@link PhotoFragment}
	 */
	public static Fragment newInstance(File file) {
		Fragment fragment = new PhotoFragment();
		Bundle bundle = new Bundle();
		// Keeping the file in the arguments rather than in a field lets it survive when the system
		// recreates the fragment.
		bundle.putSerializable("INTENT_FILE", file);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_photo, container, false);
		// This assigns the imageView field inherited from the base fragment, and it must happen
		// before showPhoto is called below.
		imageView = (ImageViewTouch) view.findViewById(R.id.photo_iv);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The listener has an empty body, so a confirmed single tap does nothing here.
		imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener(){
			@Override
			public void onSingleTapConfirmed() {
			}
		});
		showPhoto();
		return view;
	}
}
