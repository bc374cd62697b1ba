/*
 * Wraps the file of one saved photo, which MyGalleryAdapter loads with Glide.
 */
package com.cn.welrilia.wwwwww.item;

import java.io.File;

/**
 * One saved photo of the gallery grid.
 */
public class PhotoItem implements DisplayableItem {

    private File file;

    public PhotoItem(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
