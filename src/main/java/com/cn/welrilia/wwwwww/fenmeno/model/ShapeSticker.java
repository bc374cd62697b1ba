/*
 * Mutable holder for one sticker category: a name, a category image string and two lists of
 * IOperation, read and replaced through getters and setters.
 */
package com.cn.welrilia.wwwwww.fenmeno.model;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;

import java.util.ArrayList;

public class ShapeSticker {
    /**
     * Fields start as empty strings and empty lists, so the getters return non-null until a setter
     * is given null.
     */
    public String categoryName = "", categoryImage = "";
    public ArrayList<IOperation> arrayListThumbURLs = new ArrayList<>(),
            arrayListFullImageArray = new ArrayList<>();

    public ArrayList<IOperation> getArrayListFullImageArray() {
        return arrayListFullImageArray;
    }

    public ArrayList<IOperation> getArrayListThumbURLs() {
        return arrayListThumbURLs;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setArrayListFullImageArray(ArrayList<IOperation> arrayListFullImageArray) {
        // Stores the caller's list reference, so later changes the caller makes show up here.
        this.arrayListFullImageArray = arrayListFullImageArray;
    }

    public void setArrayListThumbURLs(ArrayList<IOperation> arrayListThumbURLs) {
        this.arrayListThumbURLs = arrayListThumbURLs;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
