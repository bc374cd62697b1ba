/*
 * Single-type RecyclerView adapter for the home drawer: every row inflates item_menu_left, shows
 * its item's icon and title, and reports taps through an optional listener.
 */
package com.cn.welrilia.wwwwww.myadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.item.DisplayableItem;
import com.cn.welrilia.wwwwww.item.MenuLeftItem;

import java.util.ArrayList;

/**
 * Rows of the home drawer. A tap hands the row's item and position to the listener.
 */
public class MenuLeftAdapter extends RecyclerView.Adapter<MenuLeftAdapter.MenuViewHolder> {

    private Activity activity;
    /**
     * Kept by reference; every entry must be a MenuLeftItem, since onBindViewHolder casts without
     * checking and any other type throws ClassCastException.
     */
    private ArrayList<DisplayableItem> items;
    /**
     * Optional; while it is null, taps do nothing.
     */
    private AdapterListenner listener;

    public interface AdapterListenner {
        void onItemClick(MenuLeftItem menuLeftItem, int position);

        void onItemPremiumClick();
    }

    public MenuLeftAdapter(Activity activity, ArrayList<DisplayableItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setListener(AdapterListenner listener) {
        this.listener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_menu_left, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, int position) {
        final MenuLeftItem item = (MenuLeftItem) items.get(position);
        holder.icon.setImageResource(item.getDrawableRes());
        holder.title.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it follows any moves since binding; it
                    // can be RecyclerView.NO_POSITION (-1) while the row is being removed.
                    listener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty drawer instead of crashing.
        return items == null ? 0 : items.size();
    }

    /**
     * Finds the icon and title views once per inflated row, so rebinding skips findViewById.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        MenuViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imMenuIcon);
            title = (TextView) itemView.findViewById(R.id.tvMenuTitle);
        }
    }
}
