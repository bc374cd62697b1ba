/*
 * Wraps one private SharedPreferences file behind a lazily made singleton, so any engine class can
 * read and write settings without a Context. The generic getters and setters take the caller's
 * keys, while the flash, timer and camera accessors use fixed keys; every write goes through
 * apply, so it lands in memory at once and on disk later.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn.welrilia.wwwwww.mycustom.MyApplication;

/**
 * Settings of the photo engine (camera, collage colours, effects), kept in one SharedPreferences
 * file of the application.
 */
public class CfManager {

    private static CfManager instance;

    private final SharedPreferences prefs;

    private CfManager(Context context) {
        // MODE_PRIVATE keeps the file readable by this app alone.
        prefs = context.getSharedPreferences("corephoto_settings", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads cannot build two instances over the same file; MyApplication
     * must already hold its context when this first runs.
     */
    public static synchronized CfManager getInstance() {
        if (instance == null) {
            instance = new CfManager(MyApplication.getContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background and returns at once; a get right after already
        // sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    /**
     * One of the Camera.Parameters flash modes "auto", "off", "on", "torch", or null when none was
     * chosen yet.
     */
    public String getFlashMode() {
        return prefs.getString("PREF_FLASH_MODE", null);
    }

    public void setFlashMode(String flashMode) {
        prefs.edit().putString("PREF_FLASH_MODE", flashMode).apply();
    }

    /**
     * Self timer in seconds: 0 (off), 3, 6 or 10.
     */
    public int getSelfTimer() {
        return prefs.getInt("PREF_SELF_TIMER", 0);
    }

    public void setSelfTimer(int seconds) {
        prefs.edit().putInt("PREF_SELF_TIMER", seconds).apply();
    }

    public int getCameraId() {
        // Default 0 when nothing was stored; getCameraFacing also defaults to 0, so a first run
        // reads as camera 0 facing back.
        return prefs.getInt("PREF_CAMERA_ID", 0);
    }

    /**
     * Stores the camera id together with its facing (Camera.CameraInfo.CAMERA_FACING_FRONT is 1),
     * which the camera shaders read to mirror the front preview.
     */
    public void setCameraId(int cameraId, int facing) {
        // One editor commit stores both keys together, so the id and facing are never saved apart.
        prefs.edit().putInt("PREF_CAMERA_ID", cameraId).putInt("PREF_CAMERA_FACING", facing).apply();
    }

    public int getCameraFacing() {
        return prefs.getInt("PREF_CAMERA_FACING", 0);
    }
}
