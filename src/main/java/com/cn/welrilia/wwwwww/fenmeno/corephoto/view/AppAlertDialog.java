/*
 * Builds an AlertDialog once in the constructor, with the negative button mapped to onCancelClick
 * and the positive one to onOkClick; show displays that same dialog. All texts are resource ids.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A two-button question: title, message, a cancel and an OK button, each reported to the
 * listener.
 */
public class AppAlertDialog {

    private AlertDialog dialog;

    public interface AlertListenner {
        void onOkClick();

        void onCancelClick();
    }

    /**
     * The listener is final for the anonymous click handlers and is called without a null check.
     * Closing the dialog with back or an outside touch calls neither method, because no cancel
     * listener is set.
     */
    public AppAlertDialog(Activity activity, int titleRes, int messageRes, int cancelRes, int okRes, final AlertListenner listener) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setNegativeButton(cancelRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelClick();
                    }
                })
                .setPositiveButton(okRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOkClick();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
