/*
 * One adapter serves every collage list and tells entries apart with instanceof chains in three
 * places: setSelect and isSelect for the flag, onBindViewHolder for the look, and onItemClick for
 * the callback. A row shows either a Glide-loaded image (backgrounds, frames, grids, home
 * templates) or a drawable resource with a label (tools, ratios). A tap goes from the row's click
 * listener to onItemClick, which updates the flags, redraws every row and then calls the listener.
 * A new item class needs a branch in each chain, or it gets no image set and no callback.
 */
package com.cn.welrilia.wwwwww.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import asdwfeger.gh.dsasa.R;

import com.bumptech.glide.Glide;
import com.cn.welrilia.wwwwww.item.CollageBGItem;
import com.cn.welrilia.wwwwww.item.CollageFrameItem;
import com.cn.welrilia.wwwwww.item.CollageGridHomeItem;
import com.cn.welrilia.wwwwww.item.CollageGridItem;
import com.cn.welrilia.wwwwww.item.CollageOperationItem;
import com.cn.welrilia.wwwwww.item.CollageRatioItem;
import com.cn.welrilia.wwwwww.item.DisplayableItem;

import java.util.ArrayList;

/**
 * The collage editor's horizontal lists: its tools and, for the open tool, the grids,
 * backgrounds, frames or ratios. A tap marks that entry as the selected one of its kind, redraws
 * the list and hands the entry to the listener.
 */
public class MyCollageAdapter extends RecyclerView.Adapter<MyCollageAdapter.CollageViewHolder> {

    private Context context;
    /**
     * Kept by reference and changed in place by the selection code, so the caller's entries change
     * too.
     */
    private ArrayList<DisplayableItem> items;
    /**
     * Optional; without it, taps still update the selection but call no one.
     */
    private ItemListenner listener;

    public interface ItemListenner {
        void onCollageGridHomeClick(CollageGridHomeItem item);

        void onCollageBGClick(CollageBGItem item);

        void onCollageFrameClick(CollageFrameItem item);

        void onCollageGridClick(CollageGridItem item);

        void onCollageRatioClick(CollageRatioItem item);

        void onCollageOperationClick(CollageOperationItem item);
    }

    public MyCollageAdapter(Context context, ArrayList<DisplayableItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ItemListenner listener) {
        this.listener = listener;
    }

    /**
     * Unmarks every entry of the list.
     */
    public void clearSelection() {
        // setSelect skips entry types that have no flag, such as CollageGridHomeItem.
        for (DisplayableItem item : items) {
            setSelect(item, false);
        }
        // Redraws every row so that no stale selected state remains.
        notifyDataSetChanged();
    }

    /**
     * Only the five types that have a select flag are handled; any other type is ignored.
     */
    private static void setSelect(DisplayableItem item, boolean select) {
        if (item instanceof CollageOperationItem) {
            ((CollageOperationItem) item).setSelect(select);
        } else if (item instanceof CollageBGItem) {
            ((CollageBGItem) item).setSelect(select);
        } else if (item instanceof CollageFrameItem) {
            ((CollageFrameItem) item).setSelect(select);
        } else if (item instanceof CollageGridItem) {
            ((CollageGridItem) item).setSelect(select);
        } else if (item instanceof CollageRatioItem) {
            ((CollageRatioItem) item).setSelect(select);
        }
    }

    /**
     * Counterpart of setSelect; CollageGridHomeItem and unknown types always read as unselected.
     */
    private static boolean isSelect(DisplayableItem item) {
        if (item instanceof CollageOperationItem) {
            return ((CollageOperationItem) item).isSelect();
        } else if (item instanceof CollageBGItem) {
            return ((CollageBGItem) item).isSelect();
        } else if (item instanceof CollageFrameItem) {
            return ((CollageFrameItem) item).isSelect();
        } else if (item instanceof CollageGridItem) {
            return ((CollageGridItem) item).isSelect();
        } else if (item instanceof CollageRatioItem) {
            return ((CollageRatioItem) item).isSelect();
        }
        return false;
    }

    @Override
    public CollageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All entry kinds share one row layout and one view type, so a recycled row may have shown
        // another kind before.
        View view = LayoutInflater.from(context).inflate(R.layout.item_collage, parent, false);
        return new CollageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CollageViewHolder holder, int position) {
        DisplayableItem item = items.get(position);
        // Stays null for image-only kinds, which hides the label below.
        String name = null;
        if (item instanceof CollageOperationItem) {
            CollageOperationItem operation = (CollageOperationItem) item;
            holder.icon.setImageResource(operation.getDrawableRes());
            name = operation.getName();
        } else if (item instanceof CollageBGItem) {
            // Backgrounds show their thumbnail path, not the full image.
            Glide.with(holder.icon).load(((CollageBGItem) item).getThumb()).into(holder.icon);
        } else if (item instanceof CollageFrameItem) {
            Glide.with(holder.icon).load(((CollageFrameItem) item).getIconPath()).into(holder.icon);
        } else if (item instanceof CollageGridItem) {
            Glide.with(holder.icon).load(((CollageGridItem) item).getIconPath()).into(holder.icon);
        } else if (item instanceof CollageGridHomeItem) {
            Glide.with(holder.icon).load(((CollageGridHomeItem) item).getIconPath()).into(holder.icon);
        } else if (item instanceof CollageRatioItem) {
            CollageRatioItem ratio = (CollageRatioItem) item;
            holder.icon.setImageResource(ratio.getDrawableRes());
            name = ratio.getName();
        }
        // Both branches set the visibility because a recycled row may still carry the previous
        // entry's label state.
        if (name != null) {
            holder.name.setText(name);
            holder.name.setVisibility(View.VISIBLE);
        } else {
            holder.name.setVisibility(View.GONE);
        }
        // The view's selected state drives the row's selected look from the item's flag.
        holder.itemView.setSelected(isSelect(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so that it matches the current list; NO_POSITION (-1) means the
                // row is being removed, and the tap is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                onItemClick(items.get(adapterPosition));
            }
        });
    }

    private void onItemClick(DisplayableItem clicked) {
        // Only entries of the clicked kind lose their mark, so one entry of each kind stays marked.
        for (DisplayableItem item : items) {
            // The class must match exactly, so entries of other kinds keep their marks. Example:
            // with tools A and B and grids 0 to 3, and A marked, tapping grid 2 marks grid 2,
            // clears grids 0, 1 and 3, and leaves A marked.
            if (item.getClass() == clicked.getClass()) {
                setSelect(item, item == clicked);
            }
        }
        // The redraw happens before the callback, so the listener already sees the new flags.
        notifyDataSetChanged();
        if (listener == null) {
            return;
        }
        // CollageGridHomeItem gets no flag change above but still reaches its own callback here.
        if (clicked instanceof CollageOperationItem) {
            listener.onCollageOperationClick((CollageOperationItem) clicked);
        } else if (clicked instanceof CollageBGItem) {
            listener.onCollageBGClick((CollageBGItem) clicked);
        } else if (clicked instanceof CollageFrameItem) {
            listener.onCollageFrameClick((CollageFrameItem) clicked);
        } else if (clicked instanceof CollageGridItem) {
            listener.onCollageGridClick((CollageGridItem) clicked);
        } else if (clicked instanceof CollageGridHomeItem) {
            listener.onCollageGridHomeClick((CollageGridHomeItem) clicked);
        } else if (clicked instanceof CollageRatioItem) {
            listener.onCollageRatioClick((CollageRatioItem) clicked);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the row's icon and label views, found once when the row is inflated.
     */
    static class CollageViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        CollageViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imCollageIcon);
            name = (TextView) itemView.findViewById(R.id.tvCollageName);
        }
    }
}
