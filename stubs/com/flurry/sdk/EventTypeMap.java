// Stand-in for a Flurry SDK internal enum-switch map (not served): maps a log event's type to SdkLogForwarder's cases.
package com.flurry.sdk;

final class EventTypeMap {

    // The kinds of SDK log event: an event (case 1) and an error (case 2).
    enum Type {
        EVENT,
        ERROR
    }

    // Indexed by a type's ordinal, that is LogEvent.type - 1.
    static final int[] switchMap = new int[Type.values().length];

    static {
        switchMap[Type.EVENT.ordinal()] = 1;
        switchMap[Type.ERROR.ordinal()] = 2;
    }

    private EventTypeMap() {
    }
}
