/*
 * Data of one ratio entry, fixed at construction except for the selection flag; MyCollageAdapter
 * shows its icon and name.
 */
package com.cn.welrilia.wwwwww.item;

/**
 * One aspect ratio of the collage: the collage size in pixels it gives and its icon.
 */
public class CollageRatioItem implements DisplayableItem {

    private int id;
    private String name;
    /**
     * Width and height are independent ints, and the ratio is only implied by them; for example,
     * 1080 by 1920 would describe a 9:16 entry.
     */
    private int sizeWidth;
    private int sizeHeight;
    private int drawableRes;
    /**
     * A tap in MyCollageAdapter sets this flag here and clears it on the other ratios of that
     * list.
     */
    private boolean select;

    public CollageRatioItem(int id, String name, int sizeWidth, int sizeHeight, int drawableRes) {
        this.id = id;
        this.name = name;
        this.sizeWidth = sizeWidth;
        this.sizeHeight = sizeHeight;
        this.drawableRes = drawableRes;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSizeWidth() {
        return sizeWidth;
    }

    public int getSizeHeight() {
        return sizeHeight;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
