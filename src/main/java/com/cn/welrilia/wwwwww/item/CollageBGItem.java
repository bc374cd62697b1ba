/*
 * Data of one background entry in MyCollageAdapter's list; everything is fixed at construction
 * except the selection flag.
 */
package com.cn.welrilia.wwwwww.item;

/**
 * One background pattern. The id is its index in WorkSpace.backgroundThumbs and
 * WorkSpace.backgroundImages; thumb and image are the paths of its thumbnail and full image.
 */
public class CollageBGItem implements DisplayableItem {

    private int id;
    private String name;
    private int type;
    private String thumb;
    private String image;
    /**
     * Set by MyCollageAdapter: a tap marks this entry and unmarks every other background in the
     * same list, and the row is drawn selected from this flag.
     */
    private boolean select;

    public CollageBGItem(int id, String name, int type, String thumb, String image) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.thumb = thumb;
        this.image = image;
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

    public String getThumb() {
        return thumb;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
