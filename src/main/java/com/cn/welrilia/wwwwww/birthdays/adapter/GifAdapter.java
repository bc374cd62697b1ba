/*
 * Shows one image per row from a list of URLs, loaded through Glide. Each row's share icon starts
 * a chooser for a plain-text ACTION_SEND whose text is that image's URL and whose subject is the
 * category name given to the constructor.
 */
package com.cn.welrilia.wwwwww.birthdays.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import asdwfeger.gh.dsasa.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The images of one gif or message category, one a row. A row's share button sends that image's
 * link, with the category name as subject.
 */
public class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifViewHolder> {

    private Activity activity;
    private String categoryName;
    private ArrayList<String> images;

    public GifAdapter(Activity activity, String categoryName, ArrayList<String> images) {
        this.activity = activity;
        this.categoryName = categoryName;
        this.images = images;
    }

    @Override
    public GifViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gif, parent, false);
        return new GifViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GifViewHolder holder, int position) {
        final String url = images.get(position);
        // Glide replaces whatever a recycled row showed before with this row's image.
        Glide.with(holder.image).load(url).into(holder.image);
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Every row shares the same subject. Only the text differs between rows.
                share.putExtra(Intent.EXTRA_SUBJECT, categoryName);
                share.putExtra(Intent.EXTRA_TEXT, url);
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_dialog_title)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return images == null ? 0 : images.size();
    }

    static class GifViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView share;

        GifViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imGif);
            share = (ImageView) itemView.findViewById(R.id.imGifShare);
        }
    }
}
