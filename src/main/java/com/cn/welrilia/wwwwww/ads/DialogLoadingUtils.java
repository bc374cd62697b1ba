/*
 * Holds one process-wide loading dialog behind getInstance. init(activity) must run before
 * setMessage or show, because the view and activity stay null until then. Each init rebuilds the
 * dialog for the new activity and replaces the earlier one. show sets the text and then displays
 * the dialog, while hide and dismiss both close it.
 */
package com.cn.welrilia.wwwwww.ads;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import asdwfeger.gh.dsasa.R;

public class DialogLoadingUtils {

    /**
     * Public and mutable; getInstance creates it lazily under the class lock.
     */
    public static DialogLoadingUtils instance;
    private Activity activity;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private View view;

    public static DialogLoadingUtils getInstance() {
        synchronized (DialogLoadingUtils.class) {
            if (instance == null) {
                instance = new DialogLoadingUtils();
            }
            return instance;
        }
    }

    /**
     * Called per activity; the dialog is bound to that activity's window and kept until the next
     * init.
     */
    public void init(Activity activity) {
        this.activity = activity;
        builder = new AlertDialog.Builder(this.activity, R.style.AlertDialogDanger);
        view = this.activity.getLayoutInflater().inflate(R.layout.dialog_loading, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_corner_bg);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Only the status "loading" changes the text; any other string leaves the previous text, and a
     * null status throws from the string switch.
     */
    public void setMessage(String status) {
        // The title view is looked up by an ID from the ly.img.android R class inside the inflated
        // dialog layout.
        TextView tv = (TextView) view.findViewById(ly.img.android.R.id.title);
        switch (status) {
            case "loading":
                tv.setText(activity.getResources().getString(R.string.loading_ads));
                break;
        }
    }

    /**
     * Sets the text for the status, then shows the dialog.
     */
    public void show(String status) {
        setMessage(status);
        try {
            if (dialog != null)
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as dismiss.
     */
    public void hide() {
        dismiss();
    }

    public void dismiss() {
        // Dismiss errors, such as a window that has already gone, are printed rather than thrown.
        try {
            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
