/*
 * Lists every gallery image path from MediaStore, newest first, in a grid whose cells are a third
 * of its width tall, and keeps the ticked paths in selectedPaths. Taps go through toggle, which
 * caps the selection at maxNum and refreshes the grid and the OK button. It returns the result at
 * once when the OK button is hidden. The intent action decides maxNum and whether the OK button
 * shows, and subclasses may override onDefaultAction to handle other actions.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the device's gallery. With the action ACTION_MULTIPLE_PICK_WITH_OK_BTN up to
 * INTENT_MULTIPLE_PICK_MAX_NUM photos are ticked and the OK button returns their paths as
 * INTENT_PATHS; any other action is handled by onDefaultAction.
 */
public class MultiPhotoPickerActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate; adapter positions index straight into it.
     */
    protected final List<String> photoPaths = new ArrayList<>();
    /**
     * Paths in tap order, which is also the order of INTENT_PATHS.
     */
    protected final List<String> selectedPaths = new ArrayList<>();
    protected int maxNum = 1;

    private BaseAdapter adapter;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo_picker);

        GridView gridView = (GridView) findViewById(R.id.picker_gv);
        // okButton must be assigned before onDefaultAction and updateOkButton run, since both use
        // it.
        okButton = (Button) findViewById(R.id.picker_ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });

        // Paths are loaded before the adapter is attached, so the first layout already has the
        // full count.
        loadPhotoPaths();
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(photoPaths.get(position));
            }
        });

        if ("ACTION_MULTIPLE_PICK_WITH_OK_BTN".equals(getIntent().getAction())) {
            // A missing extra leaves one photo allowed.
            maxNum = getIntent().getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 1);
        } else {
            onDefaultAction();
        }
        updateOkButton();
    }

    /**
     * Without the multiple-pick action: one photo, returned as soon as it is tapped.
     */
    protected void onDefaultAction() {
        maxNum = 1;
        okButton.setVisibility(View.GONE);
    }

    private void toggle(String path) {
        // A tap on a ticked photo unticks it, and a new photo is ticked only while fewer than
        // maxNum are ticked. With maxNum 3 and three ticked, a fourth tap changes nothing until
        // one is unticked.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() < maxNum) {
            selectedPaths.add(path);
        }
        adapter.notifyDataSetChanged();
        updateOkButton();
        // With the OK button hidden, as in single pick, the first tick returns at once.
        if (okButton.getVisibility() != View.VISIBLE && !selectedPaths.isEmpty()) {
            returnSelection();
        }
    }

    private void updateOkButton() {
        // picker_ok_count receives the ticked count and the maximum as its arguments, for example
        // 2 and 5.
        okButton.setText(getString(R.string.picker_ok_count, selectedPaths.size(), maxNum));
        okButton.setEnabled(!selectedPaths.isEmpty());
    }

    private void returnSelection() {
        Intent data = new Intent();
        // The OK button is disabled while nothing is ticked, so the array returned through it is
        // never empty.
        data.putExtra("INTENT_PATHS", selectedPaths.toArray(new String[0]));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The device's photos, newest first.
     */
    private void loadPhotoPaths() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // Null paths are skipped; if the query fails, the list keeps what was read so far and
            // the grid may be empty.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        photoPaths.add(path);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // Closed in finally so the cursor is released on every path, including a failed query.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photoPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return photoPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            // Before the grid is laid out its width is 0, so 200 pixels is used; after layout, a
            // 600-pixel-wide grid gives 200-pixel-tall cells.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 200;
            imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = photoPaths.get(position);
            // Decoded at cell size on every getView call, including for recycled views.
            Bitmap bitmap = AppUtils.loadBitmap(path, size, size);
            imageView.setImageBitmap(bitmap);
            boolean selected = selectedPaths.contains(path);
            // A ticked photo is inset by 8 pixels so that the coloured background shows around it
            // as a frame.
            imageView.setPadding(selected ? 8 : 0, selected ? 8 : 0, selected ? 8 : 0, selected ? 8 : 0);
            imageView.setBackgroundColor(selected ? Color.rgb(0, 155, 217) : Color.TRANSPARENT);
            return imageView;
        }
    }
}
