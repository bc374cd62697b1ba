/*
 * Abstract base for billing screens that routes the base context through LocaleHelper and keeps
 * the Permiso singleton bound to whichever of these activities is in front. It forwards permission
 * results to Permiso and, on low memory, logs the event and closes the task's activities.
 */
package com.cn.welrilia.wwwwww.mycustom;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.core.billing.BaseBillingActivity;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.corebase.lg;
import com.greysonparrelli.permiso.Permiso;

public abstract class MyBaseBillingActivity extends BaseBillingActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = LocaleHelper.applyLocale(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Permiso.getInstance().setActivity(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        lg.logs("BaseActivity", "onLowMemory: ");
        Crashlytics.logException(new Throwable("onLowMemory"));
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, and it runs only after the low-memory event is logged.
        finishAffinity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, Permiso would not receive the grant results for requests it
        // started from this activity.
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on every resume, not only in onCreate, makes Permiso target this screen again
        // after another activity has bound itself in the meantime.
        Permiso.getInstance().setActivity(this);
    }
}
