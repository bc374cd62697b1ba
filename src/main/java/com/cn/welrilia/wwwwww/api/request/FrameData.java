/*
 * Holds one frame category: its name, image, colour code and a JSON array of entries, all set once
 * by the constructor.
 */
package com.cn.welrilia.wwwwww.api.request;

import org.json.JSONArray;

public class FrameData {

    // frame data
    public String categoryName;
    public String categoryImage;
    public String categoryColorCode;
    /**
     * Kept as an unparsed org.json array.
     */
    public JSONArray categoryJsonList;

    // frame class constructor
    public FrameData(String categoryName, String categoryImage, String categoryColorCode, JSONArray categoryJsonList) {
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
        this.categoryColorCode = categoryColorCode;
        this.categoryJsonList = categoryJsonList;
    }
}
