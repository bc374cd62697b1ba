/*
 * Data of one chooser template that GridFragment copies from a CollageGridItem; it never changes
 * after construction.
 */
package com.cn.welrilia.wwwwww.item;

/**
 * One template of the collage chooser. Picking it asks for number photos and applies grid
 * number position.
 */
public class CollageGridHomeItem implements DisplayableItem {

    /**
     * There is no selection flag, so MyCollageAdapter neither marks this entry nor draws it as
     * selected.
     */
    private int position;
    private int number;
    private String iconPath;

    public CollageGridHomeItem(int position, int number, String iconPath) {
        this.position = position;
        this.number = number;
        this.iconPath = iconPath;
    }

    public int getPosition() {
        return position;
    }

    public int getNumber() {
        return number;
    }

    public String getIconPath() {
        return iconPath;
    }
}
