/*
 * Registers the item_line_small layout with the multi-type adapter; because isForViewType always
 * returns false, the adapter never picks this delegate for a row.
 */
package com.cn.welrilia.wwwwww.itemdelegate;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.item.DisplayableItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A small separator line between list entries. No item type of the tree is a separator, so it
 * matches no entry; the line itself has nothing to bind.
 */
public class LineSmallDelegate implements ItemViewDelegate<DisplayableItem> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_line_small;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        // Returning false for every item means that adding this delegate changes no row of the
        // list.
        return false;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem item, int position) {
    }
}
