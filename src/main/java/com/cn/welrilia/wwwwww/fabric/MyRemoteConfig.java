/*
 * Singleton whose fetch only stamps lastFetchTime and writes it into a log message; nothing is
 * read from outside and no value changes.
 */
package com.cn.welrilia.wwwwww.fabric;

import com.google.android.gms.corebase.lg;

/**
 * Remote settings of the app. There is no remote config service in this build, so a fetch keeps
 * the in-app defaults and only records when it ran.
 */
public class MyRemoteConfig {

    private static MyRemoteConfig instance;
    private long lastFetchTime = 0;

    private MyRemoteConfig() {
    }

    public static synchronized MyRemoteConfig getInstance() {
        if (instance == null) {
            instance = new MyRemoteConfig();
        }
        return instance;
    }

    public void fetch() {
        // lastFetchTime is read only in this message.
        lastFetchTime = System.currentTimeMillis();
        lg.logs("MyRemoteConfig", "fetch: no remote config service, defaults kept at " + lastFetchTime);
    }
}
