/*
 * Keeps its file in the arguments bundle written by newInstance, so the file survives recreation
 * of the fragment. onCreateView builds a zoomable image view and loads the photo into it. refresh
 * decodes the same file again.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;

/**
 * One page of the photo viewer: the photo in INTENT_FILE, zoomable.
 */
public class PhotoFragment extends Fragment {

    protected ImageViewTouch imageView;

    public static Fragment newInstance(File file) {
        Fragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        // File is Serializable, so it can go in the bundle; showPhoto reads it back under the same
        // key.
        bundle.putSerializable("INTENT_FILE", file);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageViewTouch(inflater.getContext(), null);
        // FIT_TO_SCREEN scales the whole photo into the view before any user zoom.
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        showPhoto();
        return imageView;
    }

    /**
     * The photo, decoded at about the screen's size.
     */
    protected void showPhoto() {
        File file = (File) getArguments().getSerializable("INTENT_FILE");
        // imageView is null until onCreateView runs, so a refresh before then does nothing.
        if (imageView == null || file == null) {
            return;
        }
        // The screen width is used for both bounds, so a tall photo is decoded against a square
        // target.
        int size = getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = AppUtils.loadBitmap(file.getAbsolutePath(), size, size);
        // A failed decode leaves whatever image the view already shows.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Shows the file again, e.g. after it was edited.
     */
    public void refresh() {
        showPhoto();
    }
}
