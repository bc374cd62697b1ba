/*
 * Feeds a RecyclerView with sticker items, each showing its sticker source in an ImageSourceView,
 * and reports taps to a ListItemClickListener. setStickers must be called before the list is laid
 * out, since getItemCount reads the list directly. It does not notify the adapter, so callers
 * refresh it themselves. Each view holder keeps the sticker it last bound, so a tap reports that
 * item.
 */
package com.my.photosdk.instagram_ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.my.photosdk.R;

import java.util.List;

import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.ui.widgets.ImageSourceView;

public class InstagramStickerAdapter extends RecyclerView.Adapter<InstagramStickerAdapter.StickerViewHolder>{
    public interface ListItemClickListener {
        void onItemClick(StickerConfigInterface item);
    }

    private final ListItemClickListener itemClickListener;
    private List<StickerConfigInterface> stickers;

    public InstagramStickerAdapter(ListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Throws if setStickers has not been called, as the list starts null.
        return stickers.size();
    }

    public void setStickers(List<StickerConfigInterface> stickers) {
        this.stickers = stickers;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        int listItemLayoutId = R.layout.iui_sticker_item;
        View view = LayoutInflater.from(context).inflate(listItemLayoutId,viewGroup,false);

        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder stickerViewHolder, int position) {
        stickerViewHolder.bind(position);
    }

    class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageSourceView imageView;
        /**
         * Reassigned on every bind, so after recycling a click reports the current row's sticker,
         * not an earlier one.
         */
        StickerConfigInterface sticker;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageSourceView) itemView.findViewById(R.id.iui_sticker_item);
            // The whole row, not only the image, takes clicks.
            itemView.setOnClickListener(this);
        }

        void bind(int pos) {
            sticker = stickers.get(pos);
            imageView.setImageSource(sticker.getStickerSource());
        }


        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(sticker);
        }
    }
}
