/*
 * Builds a multi-type list adapter from three delegates: small lines, big lines and gift photo
 * items. Each delegate decides which items it renders. Clicks on gift photo items are forwarded
 * from the delegate to an outer listener that the caller can set at any time.
 */
package com.cn.welrilia.wwwwww.myadapter;

import android.content.Context;

import com.cn.welrilia.wwwwww.item.DisplayableItem;
import com.cn.welrilia.wwwwww.item.GiftPhotoItem;
import com.cn.welrilia.wwwwww.itemdelegate.GiftPhotoDelegate;
import com.cn.welrilia.wwwwww.itemdelegate.LineBigDelegate;
import com.cn.welrilia.wwwwww.itemdelegate.LineSmallDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MyGiftPhotoAdapter extends MultiItemTypeAdapter<DisplayableItem> {

    /**
     * Read on every click rather than copied into the delegate, so a listener set after
     * construction still receives clicks.
     */
    public AdapterListenner listener;

    public interface AdapterListenner {
        void onItemClick(int position, GiftPhotoItem item);
    }

    public MyGiftPhotoAdapter(Context context, List<DisplayableItem> items) {
        super(context, items);
        addItemViewDelegate(new LineSmallDelegate());
        addItemViewDelegate(new LineBigDelegate());
        GiftPhotoDelegate delegate = new GiftPhotoDelegate();
        // This bridge is registered once in the constructor and checks listener for null. Clicks
        // that happen before setListener is called are dropped.
        delegate.setDelegateListenner(new GiftPhotoDelegate.DelegateListenner() {
            @Override
            public void onItemClick(int position, GiftPhotoItem item) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
        addItemViewDelegate(delegate);
    }

    public void setListener(AdapterListenner listener) {
        this.listener = listener;
    }

}
