/*
 * Routes each incoming log event by its type to either analytics event logging or error reporting,
 * then writes an info line to the local log; other types are dropped.
 */
package com.flurry.sdk;

import android.util.Log;

import com.flurry.android.FlurryAgent;

public final class SdkLogForwarder implements Observer2
{
    /**
     * Forwards the log event to the appropriate SDK logging method based on the
     * event type.
     */
    @Override
    public final void handleEvent(Object eventData)
    {
        LogEvent event = (LogEvent) eventData;

        // The type is shifted down by one to index the lookup array, so a type of 1 reads slot 0.
        switch (EventTypeMap.switchMap[event.type - 1])
        {
            case 1:
                FlurryAgent.logEvent(event.name, event.parameters);
                Logger.log(Log.INFO,
                        "SDKLogObserver", "Log SDK internal events. " + event.name + "SDKLogProvider");
                break;

            case 2:
                FlurryAgent.onError(event.name, event.message, event.exception, event.parameters);
                Logger.log(Log.INFO,
                        "SDKLogObserver", "Log SDK internal errors. " + event.message + "SDKLogProvider");
                break;

            // Types mapping to any other case are ignored.
            default:
                break;
        }
    }
}
