/*
 * Supplies two pages to a ViewPager: page 0 lists the grid layouts and page 1 the curve layouts
 * from HelperUtils. Each page is a three-column grid of layout icons. A tap asks the hosting
 * TemplateActivity which editor activity fits the layout. It then starts that activity with the
 * layout's position, an array of empty cell files sized to the layout, and a new output file.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.TemplateActivity;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.ILayout;

import java.io.File;
import java.util.List;

/**
 * The template picker's two pages: the grid layouts, then the curved ones.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet in the
        // FragmentManager; the position becomes INTENT_PAGE.
        return LayoutsFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Must match the pages handled in onCreateView, where every page other than 0 gets the
        // curve layouts.
        return 2;
    }

    /**
     * The icons of one list of layouts. A tap opens the collage editor for the layout with its
     * cells empty (INTENT_FILES of nulls) and a new output file.
     */
    public static class LayoutsFragment extends Fragment {

        public static LayoutsFragment newInstance(int page) {
            LayoutsFragment fragment = new LayoutsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("INTENT_PAGE", page);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final int page = getArguments().getInt("INTENT_PAGE");
            // The list is loaded each time the view is created. The icon adapter and the click
            // listener both capture it, so their positions refer to the same list.
            final List<ILayout> layouts = page == 0 ? HelperUtils.loadGrids() : HelperUtils.loadCurves();
            GridView grid = new GridView(inflater.getContext());
            grid.setNumColumns(3);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return layouts.size();
                }

                @Override
                public Object getItem(int position) {
                    return layouts.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses convertView when it is an ImageView. createIcon is still called on
                    // every bind, so icons are rebuilt while scrolling.
                    ImageView icon = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                    icon.setAdjustViewBounds(true);
                    icon.setPadding(8, 8, 8, 8);
                    icon.setImageBitmap(layouts.get(position).createIcon());
                    return icon;
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Casts the host without a check, so a host other than TemplateActivity throws
                    // ClassCastException here.
                    TemplateActivity activity = (TemplateActivity) getActivity();
                    ILayout layout = layouts.get(position);
                    Intent intent = new Intent(activity, activity.getActivityClassFor(layout));
                    // Sends only the position within this page's list, not the page number.
                    intent.putExtra("INTENT_LAYOUT", position);
                    // An array of nulls with one slot per cell; it is Serializable because File
                    // is.
                    intent.putExtra("INTENT_FILES", new File[layout.getCellCount()]);
                    // Each tap gets a new name in the output directory; the file itself is not
                    // created here.
                    intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getOutputDir(), AppUtils.generateFileName() + ".jpg"));
                    startActivity(intent);
                }
            });
            return grid;
        }
    }
}
