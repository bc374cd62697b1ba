// Stand-in for a Flurry SDK internal observer type (not served): the one method SdkLogForwarder implements.
package com.flurry.sdk;

public interface Observer2 {

    void handleEvent(Object eventData);
}
