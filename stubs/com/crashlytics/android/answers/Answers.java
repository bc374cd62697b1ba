// Stand-in for Fabric Answers (not served): the app only hands an instance to Fabric.with.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
