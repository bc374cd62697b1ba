/*
 * Data of one grid template, fixed at construction except for the selection flag.
 */
package com.cn.welrilia.wwwwww.item;

/**
 * One grid template of the collage editor's layout list. The position is the grid number the
 * editor builds (from 256 up a fancy grid), the number how many photos it holds.
 */
public class CollageGridItem implements DisplayableItem {

    private int position;
    /**
     * GridFragment fills this from the layout's cell count.
     */
    private int number;
    private String iconPath;
    /**
     * A tap in MyCollageAdapter sets this flag on the tapped grid and clears it on the other grids
     * of that list.
     */
    private boolean select;

    public CollageGridItem(int position, int number, String iconPath) {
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
