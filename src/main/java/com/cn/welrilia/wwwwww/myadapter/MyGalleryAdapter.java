/*
 * Single-type RecyclerView adapter for the saved-photos grid: each cell inflates
 * item_gallery_photo, loads its PhotoItem's file with Glide, and reports only the tapped position
 * to an optional listener.
 */
package com.cn.welrilia.wwwwww.myadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import asdwfeger.gh.dsasa.R;

import com.bumptech.glide.Glide;
import com.cn.welrilia.wwwwww.item.DisplayableItem;
import com.cn.welrilia.wwwwww.item.PhotoItem;

import java.util.List;

/**
 * Cells of the saved-photos grid. A tap hands the cell's position to the listener.
 */
public class MyGalleryAdapter extends RecyclerView.Adapter<MyGalleryAdapter.PhotoViewHolder> {

    private Activity activity;
    /**
     * Held by reference; every entry must be a PhotoItem, since binding casts without checking.
     */
    private List<DisplayableItem> items;
    /**
     * Optional; while it is null, taps do nothing.
     */
    private AdapterListenner listener;

    public interface AdapterListenner {
        void onItemClick(int position);
    }

    public MyGalleryAdapter(Activity activity, List<DisplayableItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setListener(AdapterListenner listener) {
        this.listener = listener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gallery_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        PhotoItem item = (PhotoItem) items.get(position);
        // Glide loads straight from the File, off the main thread, into the cell.
        Glide.with(holder.photo).load(item.getFile()).into(holder.photo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time; it can be RecyclerView.NO_POSITION (-1)
                    // while the cell is being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid.
        return items == null ? 0 : items.size();
    }

    /**
     * Finds the photo view once per inflated cell.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;

        PhotoViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.imGalleryPhoto);
        }
    }
}
