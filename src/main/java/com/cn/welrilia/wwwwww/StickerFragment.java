/*
 * Lists the file names in the assets "stickers" folder in a five-column grid and loads each
 * thumbnail through Glide's android_asset URI. A tap decodes the full asset into a bitmap and adds
 * it as a StickerImageView to WorkSpace.workspaceLayout, the static work area shared with the
 * editor. Nothing happens while that layout is null. The sticker's size is derived from
 * WorkSpace.workspaceSize when that is known.
 */
package com.cn.welrilia.wwwwww;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.cn.welrilia.wwwwww.classes.StickerImageView;
import com.cn.welrilia.wwwwww.util.WorkSpace;

import java.io.InputStream;

import asdwfeger.gh.dsasa.R;

/**
 * The sticker panel of the collage editor: the stickers of the assets' "stickers" folder. A tap
 * puts that sticker in the middle of the work area.
 */
public class StickerFragment extends Fragment {

    private static final String STICKER_FOLDER = "stickers";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        String[] names;
        try {
            // AssetManager.list throws IOException on failure. A failed listing is treated like an
            // empty folder, so the grid simply shows nothing.
            names = getActivity().getAssets().list(STICKER_FOLDER);
        } catch (Exception e) {
            names = new String[0];
        }
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recyclerViewSticker);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // The null check keeps getItemCount and onBindViewHolder from ever seeing a null array.
        list.setAdapter(new StickerAdapter(names == null ? new String[0] : names));
        return view;
    }

    private void addSticker(String name) {
        // Taps that come before the editor has set the work area, or after the fragment has lost
        // its activity, are ignored.
        if (WorkSpace.workspaceLayout == null || getActivity() == null) {
            return;
        }
        Bitmap bitmap;
        try {
            InputStream in = getActivity().getAssets().open(STICKER_FOLDER + "/" + name);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                // Closed in finally whether decoding succeeds or throws. A failure to open or
                // decode the asset aborts the add, so no sticker view is created.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        StickerImageView sticker = new StickerImageView(getActivity());
        sticker.setImageBitmap(bitmap);
        // The sticker is a square a third of the work area's side. For example, a workspaceSize of
        // 900 gives 300 by 300. At 0 or less, both sides fall back to WRAP_CONTENT.
        int side = WorkSpace.workspaceSize > 0 ? WorkSpace.workspaceSize / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // addView appends, so each new sticker sits centred on top of the earlier ones.
        WorkSpace.workspaceLayout.addView(sticker, params);
    }

    private class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {

        private final String[] names;

        StickerAdapter(String[] names) {
            this.names = names;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            ImageView image = new ImageView(context);
            // 64 dp converted to pixels, so a density of 2.0 gives rows 128 px tall. The padding
            // of 8 below is in raw pixels, not dp.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setPadding(8, 8, 8, 8);
            return new Holder(image);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final String name = names[position];
            // Glide reads this URI straight from the assets, so thumbnails need no stream
            // handling, unlike addSticker.
            Glide.with(holder.image).load("file:///android_asset/" + STICKER_FOLDER + "/" + name).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addSticker(name);
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.length;
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;

            Holder(ImageView image) {
                super(image);
                this.image = image;
            }
        }
    }
}
