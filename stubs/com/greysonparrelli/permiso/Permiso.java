// Stand-in for the Permiso permissions library (not served): only the members this app calls.
package com.greysonparrelli.permiso;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Permiso {

    private static Permiso instance;

    private WeakReference<Activity> activityRef = new WeakReference<Activity>(null);
    private final Map<Integer, PendingRequest> pending = new HashMap<Integer, PendingRequest>();
    private int lastRequestCode = 0;

    public static synchronized Permiso getInstance() {
        if (instance == null) {
            instance = new Permiso();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    public void requestPermissions(IOnPermissionResult callback, String... permissions) {
        final Activity activity = requireActivity();
        final ResultSet resultSet = new ResultSet();
        final List<String> missing = new ArrayList<String>();
        List<String> needRationale = new ArrayList<String>();
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            resultSet.results.put(permission, granted);
            if (!granted) {
                missing.add(permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    needRationale.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionResult(resultSet);
            return;
        }
        final PendingRequest request = new PendingRequest(callback, resultSet);
        if (needRationale.isEmpty()) {
            ask(activity, request, missing);
            return;
        }
        callback.onRationaleRequested(new IOnRationaleProvided() {
            @Override
            public void onRationaleResult(boolean proceed) {
                if (proceed) {
                    ask(activity, request, missing);
                } else {
                    request.callback.onPermissionResult(request.resultSet);
                }
            }
        }, needRationale.toArray(new String[0]));
    }

    public void showRationaleInDialog(String title, String message, String buttonText, final IOnRationaleProvided rationaleCallback) {
        Activity activity = requireActivity();
        final boolean[] answered = {false};
        // The dialog only explains; closing it in any way goes on to the system request.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!answered[0]) {
                            answered[0] = true;
                            rationaleCallback.onRationaleResult(true);
                        }
                    }
                })
                .show();
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        PendingRequest request = pending.remove(requestCode);
        if (request == null) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            request.resultSet.results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        request.callback.onPermissionResult(request.resultSet);
    }

    private void ask(Activity activity, PendingRequest request, List<String> missing) {
        // FragmentActivity accepts only request codes in the lower 16 bits.
        lastRequestCode = lastRequestCode % 0xff + 1;
        pending.put(lastRequestCode, request);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), lastRequestCode);
    }

    private Activity requireActivity() {
        Activity activity = activityRef.get();
        if (activity == null) {
            throw new IllegalStateException("Permiso has no activity: call setActivity first");
        }
        return activity;
    }

    private static class PendingRequest {
        final IOnPermissionResult callback;
        final ResultSet resultSet;

        PendingRequest(IOnPermissionResult callback, ResultSet resultSet) {
            this.callback = callback;
            this.resultSet = resultSet;
        }
    }

    public interface IOnPermissionResult {
        void onPermissionResult(ResultSet resultSet);

        void onRationaleRequested(IOnRationaleProvided callback, String... permissions);
    }

    public interface IOnRationaleProvided {
        void onRationaleResult(boolean proceed);
    }

    public static class ResultSet {
        private final Map<String, Boolean> results = new LinkedHashMap<String, Boolean>();

        public boolean isPermissionGranted(String permission) {
            Boolean granted = results.get(permission);
            return granted != null && granted;
        }
    }
}
