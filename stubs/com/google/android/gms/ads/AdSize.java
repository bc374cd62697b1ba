// Stand-in for the Google Mobile Ads banner sizes (not served): only the constants this app uses.
package com.google.android.gms.ads;

public final class AdSize {

    // -1 is the full width of the screen and -2 a height that fits it.
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
