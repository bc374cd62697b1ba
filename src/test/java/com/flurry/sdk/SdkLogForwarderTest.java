/*
 * Checks that SdkLogForwarder writes events and errors to the "FlurryAgent" log tag, read back
 * through ShadowLog.
 */
package com.flurry.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SdkLogForwarderTest {

    @Test
    public void forwardsEventsAndErrorsToTheAgent() {
        LogEvent event = new LogEvent();
        // The type codes handleEvent reads are one-based, so the EventTypeMap ordinal is shifted
        // by one.
        event.type = EventTypeMap.Type.EVENT.ordinal() + 1;
        event.name = "opened";
        event.parameters = Collections.singletonMap("screen", "home");
        LogEvent error = new LogEvent();
        error.type = EventTypeMap.Type.ERROR.ordinal() + 1;
        error.name = "crash";
        error.message = "boom";
        error.exception = new IllegalStateException();

        SdkLogForwarder forwarder = new SdkLogForwarder();
        forwarder.handleEvent(event);
        forwarder.handleEvent(error);

        assertEquals("logEvent: opened {screen=home}", ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);
        // The exception is built without a message, and the expected text ends in "null".
        assertEquals("onError: crash: boom null", ShadowLog.getLogsForTag("FlurryAgent").get(1).msg);
    }
}
