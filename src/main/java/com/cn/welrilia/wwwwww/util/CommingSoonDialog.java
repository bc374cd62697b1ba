/*
 * Builds one AlertDialog in the constructor, with an OK button that only closes it. show can be
 * called again to reopen the same dialog.
 */
package com.cn.welrilia.wwwwww.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import asdwfeger.gh.dsasa.R;

/**
 * Tells the user that a screen is not there yet.
 */
public class CommingSoonDialog {

    private AlertDialog dialog;

    public CommingSoonDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.comming_soon_title)
                .setMessage(R.string.comming_soon_message)
                .setPositiveButton(R.string.lbl_ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
