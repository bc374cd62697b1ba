// Stand-in for the ad/config library's settings store (not served): only the members this app calls. It decodes nothing.
package com.google.android.gms.corebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// The config link is built from one setting, the content server's base URL (for example
// http://127.0.0.1:8080): the Java system property "content.server", else the app's default
// SharedPreferences key "content.server". The link is then base + "/config.json?v=1". With
// neither set, getUapps().getConfigapp() is null and there is no link.
public final class sh {

    static final String CONTENT_SERVER = "content.server";
    // The config version that ends the link as "v=1".
    private static final String CONFIG_VERSION = "1";

    private final SharedPreferences prefs;

    private sh(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // A fresh store on each call, so it always reads the given context's preferences.
    public static sh getInstance(Context context) {
        return new sh(context);
    }

    public String getStringData(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public Uapps getUapps() {
        String base = System.getProperty(CONTENT_SERVER);
        if (base == null || base.trim().isEmpty()) {
            base = prefs.getString(CONTENT_SERVER, null);
        }
        if (base == null || base.trim().isEmpty()) {
            return new Uapps(null, null);
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return new Uapps(base, CONFIG_VERSION);
    }

    // Joins the base URL and the version into the config link; without either there is no link.
    public static String getApp3(String path, String key) {
        if (path == null || key == null || path.isEmpty() || key.isEmpty()) {
            return "";
        }
        return path + "/config.json?v=" + key;
    }

    public static final class Uapps {

        private final String configapp;
        private final String keydata;

        Uapps(String configapp, String keydata) {
            this.configapp = configapp;
            this.keydata = keydata;
        }

        // The content server's base URL, or null when none is set.
        public String getConfigapp() {
            return configapp;
        }

        // The config version, or null when no server is set.
        public String getKeydata() {
            return keydata;
        }
    }
}
