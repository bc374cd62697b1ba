/*
 * Gson fills the three public fields from one JSON object. The getters only hand the same fields
 * back, and the list is returned without copying.
 */
package com.cn.welrilia.wwwwww.birthdays.model.images;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One image category of the server reply: its name, its cover thumbnail and the thumbnail URLs
 * of its images. The full-size image of a thumbnail has "full" where the thumbnail has "small".
 */
public class BirthdayImages {

    public String name;

    /**
     * "default" is a Java keyword, so the JSON key is mapped onto a differently named field.
     */
    @SerializedName("default")
    public String defaultUrl;

    @SerializedName("images")
    public ArrayList<String> images;

    public String getName() {
        return name;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public ArrayList<String> getImages() {
        return images;
    }
}
