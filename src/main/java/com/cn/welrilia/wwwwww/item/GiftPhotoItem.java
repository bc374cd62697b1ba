/*
 * Data of one gif or message category; only the selected flag changes after construction, and
 * GiftPhotoDelegate draws the row from it.
 */
package com.cn.welrilia.wwwwww.item;

import java.util.ArrayList;

/**
 * One category of the gif and message screens: its cover, name and image links, and whether it
 * is the one shown.
 */
public class GiftPhotoItem implements DisplayableItem {

    private String defaultUrl;
    private String name;
    /**
     * The list is kept by reference, not copied, so changes made by the caller or through
     * getImageArray show up here.
     */
    private ArrayList<String> imageArray;
    /**
     * Read by GiftPhotoDelegate to mark the row; nothing in this class keeps only one category
     * selected.
     */
    private boolean selected;

    public GiftPhotoItem(String defaultUrl, String name, ArrayList<String> imageArray) {
        // A new category starts unselected.
        this(defaultUrl, name, imageArray, false);
    }

    public GiftPhotoItem(String defaultUrl, String name, ArrayList<String> imageArray, boolean selected) {
        this.defaultUrl = defaultUrl;
        this.name = name;
        this.imageArray = imageArray;
        this.selected = selected;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getImageArray() {
        return imageArray;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
