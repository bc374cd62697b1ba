/*
 * Shows one swatch per entry of GridImagesView.BACKGROUND_COLORS in a six-column grid. A tap
 * passes the swatch's index, not the colour value, to WorkSpace.gridImagesView, the static grid
 * view shared with the collage editor. The swatch positions must therefore line up with the
 * indexes of that same table. While no grid view is set, taps do nothing.
 */
package com.cn.welrilia.wwwwww;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.welrilia.wwwwww.classes.GridImagesView;
import com.cn.welrilia.wwwwww.util.WorkSpace;

import asdwfeger.gh.dsasa.R;

/**
 * The style panel of the collage editor: the background colours of the grid view's colour table.
 * A tap gives the collage that background.
 */
public class StyleFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_style, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recyclerViewStyle);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        list.setAdapter(new ColorAdapter());
        return view;
    }

    /**
     * Static because it needs no fragment state; it reads only the shared colour table.
     */
    private static class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View swatch = new View(context);
            // The swatches are 48 dp tall, converted to pixels by density. The 6 px margins are
            // raw pixels.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
            params.setMargins(6, 6, 6, 6);
            swatch.setLayoutParams(params);
            return new Holder(swatch);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            // getItemCount uses the same table, so every bound position is a valid index.
            holder.itemView.setBackgroundColor(GridImagesView.BACKGROUND_COLORS[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (WorkSpace.gridImagesView != null) {
                        // The position is read at tap time and used as an index into
                        // BACKGROUND_COLORS on the grid view's side.
                        WorkSpace.gridImagesView.setCustomBackgroundColorId(holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return GridImagesView.BACKGROUND_COLORS.length;
        }

        static class Holder extends RecyclerView.ViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
