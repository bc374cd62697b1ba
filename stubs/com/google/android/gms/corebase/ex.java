// Stand-in for the ad/config library's key helper (not served): only the member this app calls. It decodes nothing.
package com.google.android.gms.corebase;

public final class ex {

    private ex() {
    }

    // The stand-in's key is kept plain, so it is handed back as it is.
    public static String getStApp3(String key) {
        return key == null ? "" : key;
    }
}
