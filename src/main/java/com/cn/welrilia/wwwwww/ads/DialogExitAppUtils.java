/*
 * Builds a non-cancelable "quit app" dialog whose layout embeds a medium-rectangle banner from
 * BannerExitAdSizeUtils. The constructor does all the work, including starting the banner load, so
 * the ad can fill before show is called. "Yes" dismisses the dialog and finishes the activity 300
 * ms later; "No" only dismisses it.
 */
package com.cn.welrilia.wwwwww.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import asdwfeger.gh.dsasa.R;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.corebase.ut;

public class DialogExitAppUtils {

    private AlertDialog dialog;
    private AlertDialog.Builder builder;

    public DialogExitAppUtils(final Activity activity) {

        builder = new AlertDialog.Builder(activity, R.style.AlertDialogDanger);

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_exit_app, null);

        LinearLayout llAds = (LinearLayout) view.findViewById(R.id.ll_ads_container_exit);
        // The size is MEDIUM_RECTANGLE on both branches; when isAppPurchased is true, showBanner
        // returns without loading anything.
        AdSize adSize = ut.isAppPurchased(activity)?AdSize.MEDIUM_RECTANGLE:AdSize.MEDIUM_RECTANGLE;
        // The banner load starts during construction, before the dialog is ever shown.
        BannerExitAdSizeUtils.showBanner(activity, llAds, adSize);

        builder.setTitle(R.string.str_quit_app);
        builder.setView(view);

        builder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // finish the activity shortly after the dialog is gone
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                }, 300);
            }
        });

        builder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        // With cancel disabled, the back key and outside taps do nothing; only the two buttons
        // close the dialog.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_corner_bg);

    }

    public void show() {
        // Exceptions from showing, for example a window token that is no longer valid, are printed
        // instead of propagated.
        try {
            if (dialog != null)
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
