// Stand-in for PictureSelector's picker screen (library not served): the device's photos by name;
// OK returns the ticked ones, at most EXTRA_MAX_SELECT_NUM, as an ArrayList<LocalMedia> under
// EXTRA_RESULT_SELECTION.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    public static final String EXTRA_MAX_SELECT_NUM = "extra_max_select_num";

    private final ArrayList<String> paths = new ArrayList<String>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        ArrayList<String> names = new ArrayList<String>();
        while (cursor != null && cursor.moveToNext()) {
            paths.add(cursor.getString(0));
            names.add(new File(cursor.getString(0)).getName());
        }
        if (cursor != null) {
            cursor.close();
        }
        // The photos appear as a plain list of file names with tick boxes, where PictureSelector
        // shows a grid of thumbnails; here ticking is never blocked, and OK keeps only the first
        // ticked ones, up to the maximum.
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LocalMedia> chosen = new ArrayList<LocalMedia>();
                int max = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 1);
                for (int i = 0; i < paths.size() && chosen.size() < max; i++) {
                    if (list.isItemChecked(i)) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(paths.get(i));
                        chosen.add(media);
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_SELECTION, chosen));
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(ok);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
