/*
 * Wraps AndroidNetworking GET requests, one method per content kind, and has Gson parse each JSON
 * reply into the type named by the method's TypeToken. The methods differ only in that type: gifs
 * and messages parse to lists of Gifs, while stickers, overlays, blender images and birthdays
 * parse to lists of BirthdayImages. One lazily created instance is shared, and getInstance is
 * synchronized so two first calls at the same time still create only one.
 */
package com.cn.welrilia.wwwwww.api;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.cn.welrilia.wwwwww.api.request.ConfigResponse;
import com.cn.welrilia.wwwwww.birthdays.model.images.BirthdayImages;
import com.cn.welrilia.wwwwww.fenmeno.model.Gifs;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The content requests of the app. Each takes the link to fetch (the config reply maps each
 * content id to its link) and hands the parsed reply, or the error, to the listener on the main
 * thread.
 */
public class APIServiceWrapper {

    private static APIServiceWrapper instance;
    private Context context;

    private APIServiceWrapper(Context context) {
        // Keeps the application context, so the long-lived singleton never holds on to an Activity
        // that was passed in.
        this.context = context.getApplicationContext();
    }

    public static synchronized APIServiceWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new APIServiceWrapper(context);
        }
        return instance;
    }

    public void getConfig(String url, ParsedRequestListener<ConfigResponse> listener) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which Gson
        // needs to build lists such as ArrayList<Gifs> instead of plain maps.
        AndroidNetworking.get(url).build().getAsParsed(new TypeToken<ConfigResponse>() {
        }, listener);
    }

    public void getGifs(String url, ParsedRequestListener<ArrayList<Gifs>> listener) {
        AndroidNetworking.get(url).build().getAsParsed(new TypeToken<ArrayList<Gifs>>() {
        }, listener);
    }

    public void getMessages(String url, ParsedRequestListener<ArrayList<Gifs>> listener) {
        AndroidNetworking.get(url).build().getAsParsed(new TypeToken<ArrayList<Gifs>>() {
        }, listener);
    }

    public void getStickers(String url, ParsedRequestListener<ArrayList<BirthdayImages>> listener) {
        AndroidNetworking.get(url).build().getAsParsed(new TypeToken<ArrayList<BirthdayImages>>() {
        }, listener);
    }

    public void getOverlays(String url, ParsedRequestListener<ArrayList<BirthdayImages>> listener) {
        AndroidNetworking.get(url).build().getAsParsed(new TypeToken<ArrayList<BirthdayImages>>() {
        }, listener);
    }

    public void getBlenderImages(String url, ParsedRequestListener<ArrayList<BirthdayImages>> listener) {
        AndroidNetworking.get(url).build().getAsParsed(new TypeToken<ArrayList<BirthdayImages>>() {
        }, listener);
    }

    public void getBirthdays(String url, ParsedRequestListener<ArrayList<BirthdayImages>> listener) {
        AndroidNetworking.get(url).build().getAsParsed(new TypeToken<ArrayList<BirthdayImages>>() {
        }, listener);
    }
}
