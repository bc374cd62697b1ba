/*
 * Fixed data of one home drawer row; MenuLeftAdapter reads it for the row's icon and title.
 */
package com.cn.welrilia.wwwwww.item;

/**
 * One entry of the home drawer: its title, icon and the type the home screen acts on.
 */
public class MenuLeftItem implements DisplayableItem {

    private String title;
    private int drawableRes;
    /**
     * MenuLeftAdapter does not read this; it travels with the item to the click listener.
     */
    private int type;

    public MenuLeftItem(String title, int drawableRes, int type) {
        this.title = title;
        this.drawableRes = drawableRes;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getType() {
        return type;
    }
}
