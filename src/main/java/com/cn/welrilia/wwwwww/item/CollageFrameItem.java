/*
 * Data of one frame entry in MyCollageAdapter's list, fixed at construction except for the
 * selection flag.
 */
package com.cn.welrilia.wwwwww.item;

/**
 * One frame of the collage editor. Type 1 is a frame from the assets, type 2 the entry that opens
 * the online frame screen.
 */
public class CollageFrameItem implements DisplayableItem {

    private int id;
    private String name;
    private int type;
    /**
     * Glide loads this as the row's icon.
     */
    private String iconPath;
    /**
     * Flipped by MyCollageAdapter whenever a frame in the same list is tapped.
     */
    private boolean select;

    public CollageFrameItem(int id, String name, int type, String iconPath) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.iconPath = iconPath;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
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
