/*
 * Data of one editor tool, fixed at construction except for the selection flag.
 */
package com.cn.welrilia.wwwwww.item;

/**
 * One tool of the collage editor's bottom bar. The type ("operation_grid", "operation_bg", ...)
 * tells the editor which panel to open.
 */
public class CollageOperationItem implements DisplayableItem {

    /**
     * Shown as the row label; a null name hides the label.
     */
    private String name;
    private String type;
    /**
     * A drawable resource id, set on the row's icon directly rather than through Glide.
     */
    private int drawableRes;
    private boolean select;

    public CollageOperationItem(String name, String type, int drawableRes) {
        this.name = name;
        this.type = type;
        this.drawableRes = drawableRes;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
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
