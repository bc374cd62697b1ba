// Stand-in for the billing library's base activity (not served): only the members this app calls or overrides. It charges nothing and answers unpaid.
package com.core.billing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseBillingActivity extends AppCompatActivity {

    // Set only by tests; the stand-in store itself never sells anything.
    private static boolean purchased = false;

    public static void setPurchasedForTest(boolean value) {
        purchased = value;
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The store's answer comes once, after onCreate, on the main thread. A test's purchase
        // counts as lifetime.
        final boolean lifetime = purchased;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    onBillingStatus(false, false, false, lifetime);
                }
            }
        });
    }

    // Not called by the stand-in store.
    protected void onDefaultAction() {
    }

    protected void onBillingStatus(boolean weekly, boolean monthly, boolean yearly, boolean lifetime) {
    }

    protected void recreateActivity() {
        recreate();
    }

    public void showUpgradeScreen() {
        new AlertDialog.Builder(this)
                .setMessage("Purchases are not available.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
