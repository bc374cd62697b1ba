/*
 * Builds the collage template list from GridImagesView layouts and shows it as a three-column
 * grid. The static getters create one CollageGridItem per layout number, each with its cell count
 * and a cached PNG icon. onCreateView picks a set from the fragment argument, copies each template
 * into a CollageGridHomeItem and binds them through MyCollageAdapter. A tap is forwarded to the
 * host activity only when that activity is a MyCollageMainActivity.
 */
package com.cn.welrilia.wwwwww.grid;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.welrilia.wwwwww.classes.GridImagesView;
import com.cn.welrilia.wwwwww.item.CollageBGItem;
import com.cn.welrilia.wwwwww.item.CollageFrameItem;
import com.cn.welrilia.wwwwww.item.CollageGridHomeItem;
import com.cn.welrilia.wwwwww.item.CollageGridItem;
import com.cn.welrilia.wwwwww.item.CollageOperationItem;
import com.cn.welrilia.wwwwww.item.CollageRatioItem;
import com.cn.welrilia.wwwwww.item.DisplayableItem;
import com.cn.welrilia.wwwwww.myadapter.MyCollageAdapter;
import com.cn.welrilia.wwwwww.mycustom.MyApplication;
import com.cn.welrilia.wwwwww.mycustom.MyCollageMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;

import asdwfeger.gh.dsasa.R;

/**
 * The collage template chooser: the grid templates ("Collage_template_grid"), the shape templates
 * ("Collage_template_shape") or both. Picking one asks the collage editor for its photos.
 */
public class GridFragment extends Fragment {

    private static final String ARG_COLLAGE_TYPE = "collage_type";

    /**
     * The type goes into the arguments rather than a field, so it survives the fragment being
     * recreated; onCreateView reads it back.
     */
    public static GridFragment newInstance(String collageType) {
        GridFragment fragment = new GridFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLLAGE_TYPE, collageType);
        fragment.setArguments(args);
        return fragment;
    }

    /** The grid templates, one per grid layout. */
    public static Collection<CollageGridItem> getGridItems() {
        ArrayList<CollageGridItem> items = new ArrayList<>();
        for (int n = 0; n < GridImagesView.SIMPLE_COUNT; n++) {
            // The number is the layout's cell count, that is, how many photos the template asks
            // for; createLayout runs again inside getIconPath when the icon is not cached yet.
            items.add(new CollageGridItem(n, GridImagesView.createLayout(n).getCellCount(), getIconPath(n)));
        }
        return items;
    }

    /** The shape templates, one per curve layout, from grid number 256. */
    public static Collection<CollageGridItem> getShapeItems() {
        ArrayList<CollageGridItem> items = new ArrayList<>();
        for (int n = GridImagesView.FANCY_BASE; n < GridImagesView.FANCY_BASE + GridImagesView.FANCY_COUNT; n++) {
            items.add(new CollageGridItem(n, GridImagesView.createLayout(n).getCellCount(), getIconPath(n)));
        }
        return items;
    }

    /** Grid templates followed by shape templates. */
    public static Collection<CollageGridItem> getDefaultItems() {
        // Order matters: grid numbers come first, then shape numbers, and the chooser shows them
        // in that order.
        ArrayList<CollageGridItem> items = new ArrayList<>(getGridItems());
        items.addAll(getShapeItems());
        return items;
    }

    /**
     * The layout's own icon, written once into the cache folder, as a file URI.
     */
    private static String getIconPath(int gridNumber) {
        File dir = new File(MyApplication.getContext().getCacheDir(), "grids");
        File file = new File(dir, gridNumber + ".png");
        // An icon already on disk is reused as is, so only the first call for each number draws
        // and compresses the layout.
        if (!file.exists()) {
            dir.mkdirs();
            Bitmap icon = GridImagesView.createLayout(gridNumber).createIcon();
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // PNG is lossless and ignores the quality value; 100 is passed only because
                    // the call needs one.
                    icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The bitmap is recycled whether or not the write worked, since it is drawn only
                // to produce the file.
                icon.recycle();
            }
        }
        // Returned whether or not the write above succeeded.
        return "file://" + file.getAbsolutePath();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        // Without arguments or without the key, the type is the empty string and falls through to
        // both sets; it is never null, so contentEquals below cannot throw.
        String collageType = getArguments() != null ? getArguments().getString(ARG_COLLAGE_TYPE, "") : "";
        Collection<CollageGridItem> templates;
        if ("Collage_template_grid".contentEquals(collageType)) {
            templates = getGridItems();
        } else if ("Collage_template_shape".contentEquals(collageType)) {
            templates = getShapeItems();
        } else {
            templates = getDefaultItems();
        }
        ArrayList<DisplayableItem> items = new ArrayList<>();
        for (CollageGridItem template : templates) {
            // Home items keep the template's grid number, cell count and icon path, but they carry
            // no selection flag.
            items.add(new CollageGridHomeItem(template.getPosition(), template.getNumber(), template.getIconPath()));
        }
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recyclerViewGridHome);
        // Three templates per row.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        MyCollageAdapter adapter = new MyCollageAdapter(getActivity(), items);
        adapter.setListener(new MyCollageAdapter.ItemListenner() {
            @Override
            public void onCollageGridHomeClick(CollageGridHomeItem item) {
                // The check lets the fragment sit in any activity; in any other activity a tap
                // does nothing.
                if (getActivity() instanceof MyCollageMainActivity) {
                    ((MyCollageMainActivity) getActivity()).pickPhotosForGrid(item);
                }
            }

            // The list holds only CollageGridHomeItem entries, so the remaining callbacks are
            // never reached.
            @Override
            public void onCollageBGClick(CollageBGItem item) {
            }

            @Override
            public void onCollageFrameClick(CollageFrameItem item) {
            }

            @Override
            public void onCollageGridClick(CollageGridItem item) {
            }

            @Override
            public void onCollageRatioClick(CollageRatioItem item) {
            }

            @Override
            public void onCollageOperationClick(CollageOperationItem item) {
            }
        });
        list.setAdapter(adapter);
        return view;
    }
}
