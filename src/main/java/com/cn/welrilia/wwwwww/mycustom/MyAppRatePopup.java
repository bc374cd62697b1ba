/*
 * Hosts a rate-the-app dialog and finishes itself once that dialog closes. onCreate passes this
 * activity to showRateDialog, which wires three buttons to writes in the private "apprater"
 * preferences. Rate opens the store page for this package and sets dont_show_again. No sets
 * dont_show_again. OK saves the current time under running_count without setting the flag. Every
 * way out of the dialog, a button or Back, goes through dismiss and so reaches the dismiss
 * listener, which calls finish().
 */
package com.cn.welrilia.wwwwww.mycustom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;

public class MyAppRatePopup extends Activity {
    public void showRateDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);

        // One editor serves all three click handlers; each handler puts its own value and commits
        // synchronously before dismissing, so the write is stored before the activity finishes.
        final SharedPreferences.Editor editor = context.getSharedPreferences(
                "apprater", Context.MODE_PRIVATE).edit();

        dialog.setContentView(R.layout.activity_rate_now);
        Button buttonRate = (Button) dialog.findViewById(R.id.buttonRate);
        Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
        Button buttonOK = (Button) dialog.findViewById(R.id.buttonOK);
        buttonRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The package name comes from this activity's application context rather than from
                // the context parameter; here both belong to the same app, since onCreate passes
                // this.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id="
                                + getApplicationContext().getPackageName())));
                if (editor != null) {
                    editor.putBoolean("dont_show_again", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dont_show_again", true);
                    editor.commit();
                    MyUtils.logEvent("COLLAGE_EDITOR_SCREEN", "No_Rate_Clicked");
                }
                dialog.dismiss();
            }
        });
        buttonOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    // OK stores a time in milliseconds since the epoch under running_count, not a
                    // count, and leaves dont_show_again unset, unlike the other two buttons.
                    editor.putLong("running_count", System.currentTimeMillis());
                    editor.commit();
                    MyUtils.logEvent("RatingDialog", "Rate_Clicked");
                }
                dialog.dismiss();
            }
        });
        // Back is consumed on key down and dismisses the dialog, whose dismissal finishes the host
        // activity.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        // The listener is attached after show(), which is enough because dismissal only happens on
        // a later user action; finish() here ends the enclosing activity, not the context
        // parameter.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.applyLocale replaces newBase before super attaches
        // it, so every resource lookup of this activity, the dialog layout included, goes through
        // it.
        Context context = LocaleHelper.applyLocale(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRateDialog(MyAppRatePopup.this);
    }
}
