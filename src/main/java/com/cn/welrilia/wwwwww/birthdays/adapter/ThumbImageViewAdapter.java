/*
 * Drives two lists. It fills a category strip itself, and whenever a category is chosen, starting
 * with the first one in the constructor, it sets a new ThumbAdapter on the caller's subList. The
 * selected index is shared between the strip's binding and its click handler. A tap changes the
 * index, rebuilds the sub list and rebinds only the old and new strip rows. Taps on thumbnails go
 * straight to the listener with their URL.
 */
package com.cn.welrilia.wwwwww.birthdays.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import asdwfeger.gh.dsasa.R;

import com.bumptech.glide.Glide;
import com.cn.welrilia.wwwwww.birthdays.model.images.BirthdayImages;

import java.util.ArrayList;

/**
 * Strip of image categories. The chosen category's thumbnails fill the given sub list, the first
 * category at the start; a tap on a thumbnail goes to the listener with its URL.
 */
public class ThumbImageViewAdapter extends RecyclerView.Adapter<ThumbImageViewAdapter.CategoryHolder> {

    private final ArrayList<BirthdayImages> categories;
    private final RecyclerView subList;
    private final RvOnItemClickListener listener;
    /**
     * Stays -1 when the list is null or empty, so no row shows as selected.
     */
    private int selected = -1;

    public ThumbImageViewAdapter(ArrayList<BirthdayImages> categories, RecyclerView subList, RvOnItemClickListener listener) {
        this.categories = categories;
        this.subList = subList;
        this.listener = listener;
        // With no categories, subList is left untouched and the strip is empty.
        if (categories != null && categories.size() > 0) {
            showCategory(0);
        }
    }

    private void showCategory(int position) {
        selected = position;
        ArrayList<String> images = categories.get(position).getImages();
        // A category without an image list gets an empty grid, so ThumbAdapter never sees null.
        subList.setAdapter(new ThumbAdapter(images != null ? images : new ArrayList<String>(), listener));
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_category_item, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, int position) {
        BirthdayImages category = categories.get(position);
        holder.name.setText(category.getName());
        String cover = category.getDefaultUrl();
        // When there is no default URL, the cover falls back to the first image. For example, a
        // null default with images [a, b] shows a. With neither, Glide is given null.
        if (cover == null && category.getImages() != null && category.getImages().size() > 0) {
            cover = category.getImages().get(0);
        }
        Glide.with(holder.thumb).load(cover).into(holder.thumb);
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old index is saved before showCategory overwrites it, so that both the old
                // and the new row can be rebound to move the highlight, without refreshing the
                // whole strip.
                int previous = selected;
                showCategory(holder.getAdapterPosition());
                if (previous >= 0) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView name;

        CategoryHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.ivCategoryThumb);
            name = (TextView) itemView.findViewById(R.id.tvCategoryName);
        }
    }

    /**
     * Grid of one category's thumbnails.
     */
    static class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbHolder> {

        /**
         * Kept by reference. Each category shown gets its own ThumbAdapter over its own list.
         */
        private final ArrayList<String> urls;
        private final RvOnItemClickListener listener;

        ThumbAdapter(ArrayList<String> urls, RvOnItemClickListener listener) {
            this.urls = urls;
            this.listener = listener;
        }

        @Override
        public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_thumb_item, parent, false);
            return new ThumbHolder(view);
        }

        @Override
        public void onBindViewHolder(ThumbHolder holder, int position) {
            final String url = urls.get(position);
            Glide.with(holder.thumb).load(url).into(holder.thumb);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(url);
                }
            });
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }

        static class ThumbHolder extends RecyclerView.ViewHolder {
            ImageView thumb;

            ThumbHolder(View itemView) {
                super(itemView);
                thumb = (ImageView) itemView.findViewById(R.id.ivThumb);
            }
        }
    }
}
