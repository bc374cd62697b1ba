/*
 * Filters screen with no behaviour of its own: the constructor only passes the holder to
 * FiltersEditorHelper.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.collage;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.FiltersEditorHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;

/**
 * The photo filters screen: the filters editor on one photo.
 */
public class PhotoFiltersBaseHelper extends FiltersEditorHelper {

    public PhotoFiltersBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
    }
}
