// Stand-in for a Flurry SDK internal log event (not served): the fields SdkLogForwarder reads.
package com.flurry.sdk;

import java.util.Map;

public class LogEvent {

    // 1-based: EventTypeMap.Type's ordinal plus one.
    int type;
    String name;
    Map<String, String> parameters;
    String message;
    Throwable exception;
}
