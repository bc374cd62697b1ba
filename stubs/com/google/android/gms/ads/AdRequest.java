// Stand-in for the Google Mobile Ads request (not served): the app only passes it around.
package com.google.android.gms.ads;

public final class AdRequest {
}
