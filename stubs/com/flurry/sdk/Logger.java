// Stand-in for the Flurry SDK internal logger (not served): the one member SdkLogForwarder calls.
package com.flurry.sdk;

import android.util.Log;

final class Logger {

    private Logger() {
    }

    // priority is an android.util.Log level, e.g. 4 for INFO.
    static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
