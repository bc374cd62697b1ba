/*
 * Starts the app's shared services and holds app-wide state in static fields. onCreate records the
 * instance that getInstance and getContext return, so getContext called before onCreate would hit
 * a null instance. It also sets up Universal Image Loader with memory and disk caching as the
 * default display options. setConfigResponse rebuilds the id-to-link map that getUrlMap hands out.
 */
package com.cn.welrilia.wwwwww.mycustom;

import android.app.Application;
import android.content.Context;

import com.cn.welrilia.wwwwww.api.request.ConfigData;
import com.cn.welrilia.wwwwww.api.request.ConfigResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: its context, whether ads may show, and the config map of content links by
 * id (for example "61" for the gif list) that the config reply fills.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    /**
     * One map serves every caller. getUrlMap returns this same object, so a later
     * setConfigResponse changes what earlier callers already hold.
     */
    private static final Map<String, String> urlMap = new HashMap<>();

    public static boolean canShowAds = true;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Map<String, String> getUrlMap() {
        return urlMap;
    }

    public static void setConfigResponse(ConfigResponse response) {
        // Cleared first so that ids missing from a new reply keep no old links. A null reply or a
        // null image list leaves the map empty, and a repeated id keeps its last link.
        urlMap.clear();
        if (response != null && response.images != null) {
            for (ConfigData data : response.images) {
                urlMap.put(data.id, data.linkimage);
            }
        }
    }
}
