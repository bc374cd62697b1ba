/*
 * Maps between language codes, the names the picker shows and the stored preference, all held in
 * one private preferences file. Names come from CODES and NAMES by index. The auto name is read
 * from resources on every call, so it follows the current resources. applyLocale turns the stored
 * code into resources in that language for callers such as MyUtils.getString.
 */
package com.cn.welrilia.wwwwww.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import asdwfeger.gh.dsasa.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app language the user chose, kept in preferences. "auto" follows the device language.
 */
public class LocaleHelper {

    private static final String PREFS_NAME = "locale_helper";
    private static final String KEY_LANGUAGE = "app_language";
    private static final String AUTO = "auto";

    /**
     * Language codes and the names the language list shows, in the same order. The first entry,
     * "auto", is shown under the string R.string.auto.
     */
    private static final String[] CODES = {AUTO, "en"};
    /**
     * Must stay the same length as CODES and in the same order. A null entry takes its name from
     * resources.
     */
    private static final String[] NAMES = {null, "English"};

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getLanguageCode(Context context) {
        return getPrefs(context).getString(KEY_LANGUAGE, AUTO);
    }

    public static ArrayList<String> getLanguageNames(Context context) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < CODES.length; i++) {
            names.add(nameAt(context, i));
        }
        return names;
    }

    /**
     * The shown name of the stored language.
     */
    public static String getLanguageName(Context context) {
        String code = getLanguageCode(context);
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(code)) {
                return nameAt(context, i);
            }
        }
        // A stored code that is no longer in CODES is shown under the auto name.
        return nameAt(context, 0);
    }

    /**
     * Stores the language shown under the given name; an unknown name stores "auto".
     */
    public static void setLanguageName(Context context, String name) {
        String code = AUTO;
        for (int i = 0; i < CODES.length; i++) {
            // Matches by shown name. The loop does not stop at a match, so with two equal names
            // the later code wins; with no match the code stays auto.
            if (nameAt(context, i).equals(name)) {
                code = CODES[i];
            }
        }
        // commit writes synchronously, so the value is on disk before the caller recreates the
        // screen.
        getPrefs(context).edit().putString(KEY_LANGUAGE, code).commit();
    }

    private static String nameAt(Context context, int i) {
        return NAMES[i] != null ? NAMES[i] : context.getString(R.string.auto);
    }

    /**
     * A context whose resources use the stored language; with "auto" the context itself.
     */
    public static Context applyLocale(Context context) {
        String code = getLanguageCode(context);
        if (AUTO.equals(code)) {
            return context;
        }
        Locale locale = new Locale(code);
        // Also changes the process-wide default locale, which stays set after this call. With
        // auto, the default locale is left untouched.
        Locale.setDefault(locale);
        // Copies the current configuration so only the locale differs. createConfigurationContext
        // returns a new context and leaves the given context's resources as they were.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
