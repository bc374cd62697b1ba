/*
 * An ItemViewDelegate for the multi-type adapter library. It claims GiftPhotoItem entries, binds
 * their name, cover and selection state, and forwards taps to an optional listener.
 */
package com.cn.welrilia.wwwwww.itemdelegate;

import android.view.View;
import android.widget.ImageView;

import asdwfeger.gh.dsasa.R;

import com.bumptech.glide.Glide;
import com.cn.welrilia.wwwwww.item.DisplayableItem;
import com.cn.welrilia.wwwwww.item.GiftPhotoItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Drawer row of a gif or message category: its cover and name, marked while it is the one shown.
 */
public class GiftPhotoDelegate implements ItemViewDelegate<DisplayableItem> {

    /**
     * Optional; while it is null, taps do nothing.
     */
    private DelegateListenner listenner;

    public interface DelegateListenner {
        void onItemClick(int position, GiftPhotoItem item);
    }

    public void setDelegateListenner(DelegateListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_gift_photo;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        // Type matching is by class, so every GiftPhotoItem in the list uses this row layout.
        return item instanceof GiftPhotoItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem displayableItem, final int position) {
        final GiftPhotoItem item = (GiftPhotoItem) displayableItem;
        holder.setText(R.id.tvGiftName, item.getName());
        ImageView cover = holder.getView(R.id.imGiftCover);
        // Glide loads the cover URL asynchronously, tied to the ImageView's lifecycle.
        Glide.with(cover).load(item.getDefaultUrl()).into(cover);
        // The selected state comes straight from the item, so a change shows only after the row is
        // rebound.
        holder.getConvertView().setSelected(item.isSelected());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null) {
                    // Passes the position given at bind time, not one read at tap time.
                    listenner.onItemClick(position, item);
                }
            }
        });
    }
}
