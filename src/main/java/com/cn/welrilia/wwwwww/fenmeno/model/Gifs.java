/*
 * Gson data model for a named GIF set: a default URL plus a list of image strings, exposed through
 * getters.
 */
package com.cn.welrilia.wwwwww.fenmeno.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Gifs  {

    public String name;

    /**
     * The JSON key default is a Java keyword, so the field needs a different name and this
     * mapping.
     */
    @SerializedName("default")
    public String defaultUrl;

    @SerializedName("images")
    public ArrayList<String> imageArray;

    public Gifs(String defaultUrl, String name, ArrayList<String> imageArray) {
        this.defaultUrl = defaultUrl;
        this.name = name;
        this.imageArray = imageArray;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public ArrayList<String> getImageArray() {
        return imageArray;
    }

    public String getName() {
        return name;
    }
}
