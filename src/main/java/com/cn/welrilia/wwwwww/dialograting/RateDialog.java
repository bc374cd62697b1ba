/*
 * Builds the rate prompt from dialog_rate, puts appName in the title and wires two buttons that
 * both end in close(). Rate first stores the rated flag through ExitFlagHolder.setRated, then
 * opens the store listing for this package; Later only closes. The config value decides whether
 * close() also raises ExitFlagHolder's exit request, so the exit itself is left to the caller that
 * polls that flag.
 */
package com.cn.welrilia.wwwwww.dialograting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import asdwfeger.gh.dsasa.R;

/**
 * Asks the user to rate the app. Rate opens the store page and marks the app as rated, so no
 * prompt shows again. Under EXIT_RATE_CONFIG the prompt stands in for the exit dialog: both
 * buttons request the exit through ExitFlagHolder.
 */
public class RateDialog extends Dialog {

    public static final int EXIT_RATE_CONFIG = 1;

    private Activity activity;
    private int config;
    private String appName;

    public RateDialog(Activity activity, int config, String appName) {
        super(activity);
        this.activity = activity;
        this.config = config;
        this.appName = appName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);
        ((TextView) findViewById(R.id.tvRateTitle)).setText(appName);
        Button rateButton = (Button) findViewById(R.id.btnRateNow);
        Button laterButton = (Button) findViewById(R.id.btnRateLater);
        if (config == EXIT_RATE_CONFIG) {
            // In exit mode the Later button is relabelled as the exit action, because tapping it
            // also raises the exit flag.
            laterButton.setText(R.string.rate_exit);
        }
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the store opens, so the prompt stays suppressed from
                // then on whatever happens in the store.
                ExitFlagHolder.setRated(activity);
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
                close();
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void close() {
        // Any other config value only dismisses the dialog.
        if (config == EXIT_RATE_CONFIG) {
            ExitFlagHolder.setExitRequested(true);
        }
        dismiss();
    }
}
