/*
 * Downloads a JSON list of frame categories from the link stored under FRAME_URL_KEY in the
 * application's URL map, then shows the categories in a horizontal strip and the chosen category's
 * frames in a three-column grid. loadFrames starts FrameListTask. Its background download and
 * parse hands either a list or null to showCategories on the main thread, which then shows
 * category 0. Both adapters read the shared categories list and selectedCategory index, so
 * showCategory updates the index before it rebinds the strip. A tap on a frame ends in
 * onFrameChosen, where an intent extra decides between returning a result and opening the editor.
 */
package com.cn.welrilia.wwwwww;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cn.welrilia.wwwwww.api.request.FrameData;
import com.cn.welrilia.wwwwww.mycustom.MyApplication;
import com.cn.welrilia.wwwwww.mycustom.MyBaseActivity;
import com.cn.welrilia.wwwwww.mycustom.MyCollageMainActivity;
import com.cn.welrilia.wwwwww.util.MyConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import asdwfeger.gh.dsasa.R;

/**
 * Lists the frames of the content server by category. Started for a result by the collage
 * editor, it returns the chosen frame's URL as "fullImagePath" with result code 90; started from
 * home (EXTRA_DOWNLOAD_FRAME), it opens the collage editor with that frame.
 */
public class MyDownloadFrameActivity extends MyBaseActivity {

    /**
     * Passed to setResult in onFrameChosen instead of RESULT_OK, together with the
     * EXTRA_FULL_IMAGE_PATH extra.
     */
    public static final int RESULT_FRAME = 90;
    public static final String EXTRA_FULL_IMAGE_PATH = "fullImagePath";
    /** Key of the frame list link in the config map. */
    public static final String FRAME_URL_KEY = "30";

    private RecyclerView categoryList;
    private RecyclerView frameList;
    private ProgressBar progressBar;
    /**
     * Read by showCategory and CategoryAdapter. It is only ever replaced as a whole in
     * showCategories, never changed in place.
     */
    private ArrayList<FrameData> categories = new ArrayList<>();
    /**
     * Stays -1 until the first list arrives, so no strip item is highlighted. CategoryAdapter dims
     * every item except this index.
     */
    private int selectedCategory = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_frame);
        initToolbar();
        initBackButton();
        setToolbarTitle(getString(R.string.collage_download_frame));
        categoryList = (RecyclerView) findViewById(R.id.recyclerViewFrameCategory);
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameList = (RecyclerView) findViewById(R.id.recyclerViewFrames);
        frameList.setLayoutManager(new GridLayoutManager(this, 3));
        progressBar = (ProgressBar) findViewById(R.id.progressBarFrame);
        // The progress bar stays visible until showCategories or the missing-link branch of
        // loadFrames hides it.
        loadFrames();
    }

    private void loadFrames() {
        String url = MyApplication.getUrlMap().get(FRAME_URL_KEY);
        // With no link there is nothing to fetch, so this ends the same way as an empty or failed
        // reply: no progress bar and a toast.
        if (url == null || url.length() == 0) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, R.string.collage_no_frames, Toast.LENGTH_SHORT).show();
            return;
        }
        new FrameListTask().execute(url);
    }

    /** A category is {"name", "default" (cover URL), "color", "images" (frame URLs)}. */
    static ArrayList<FrameData> parseFrames(String json) throws Exception {
        ArrayList<FrameData> list = new ArrayList<>();
        // A reply that is not a JSON array throws here. The exception reaches doInBackground,
        // which turns it into null.
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject category = array.getJSONObject(i);
            // optJSONArray gives null when "images" is missing or is not an array. An empty array
            // stands in for it so showCategory can loop without a null check. For example,
            // {"name":"a"} becomes a category with zero frames, and its missing default and color
            // become empty strings through optString.
            JSONArray images = category.optJSONArray("images");
            list.add(new FrameData(category.optString("name"), category.optString("default"),
                    category.optString("color"), images != null ? images : new JSONArray()));
        }
        return list;
    }

    private void showCategories(ArrayList<FrameData> list) {
        progressBar.setVisibility(View.GONE);
        // null means the download or the parse failed. Failure and an empty array both end in this
        // toast, leaving both lists without adapters.
        if (list == null || list.isEmpty()) {
            Toast.makeText(this, R.string.collage_no_frames, Toast.LENGTH_SHORT).show();
            return;
        }
        // Replaced before the adapter is created, since getItemCount and onBindViewHolder read
        // this field.
        categories = list;
        categoryList.setAdapter(new CategoryAdapter());
        // The list is non-empty here, so index 0 always exists.
        showCategory(0);
    }

    private void showCategory(int position) {
        // Set before the strip is rebound below, so onBindViewHolder moves the highlight and the
        // full opacity to this position.
        selectedCategory = position;
        JSONArray frames = categories.get(position).categoryJsonList;
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < frames.length(); i++) {
            // Entries for which optString falls back to null are skipped instead of being handed
            // to the grid as a null URL.
            String frameUrl = frames.optString(i, null);
            if (frameUrl != null) {
                urls.add(frameUrl);
            }
        }
        // Each category gets a new FrameAdapter over its own URL list, which replaces the grid's
        // previous contents.
        frameList.setAdapter(new FrameAdapter(urls));
        // Rebinding the whole strip updates both the previously selected item and the newly
        // selected one.
        if (categoryList.getAdapter() != null) {
            categoryList.getAdapter().notifyDataSetChanged();
        }
    }

    private void onFrameChosen(String url) {
        // This extra defaults to false. When it is true, the frame opens in the collage editor and
        // this screen finishes, so back does not return here. Otherwise the URL goes back to
        // whichever activity started this one.
        if (getIntent().getBooleanExtra(MyConstants.EXTRA_DOWNLOAD_FRAME, false)) {
            Intent intent = new Intent(this, MyCollageMainActivity.class);
            intent.putExtra(EXTRA_FULL_IMAGE_PATH, url);
            startActivity(intent);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_FULL_IMAGE_PATH, url);
        setResult(RESULT_FRAME, data);
        finish();
    }

    /**
     * Runs the blocking download off the main thread. Its parameter is the link, and its result is
     * the parsed list, or null on any failure.
     */
    private class FrameListTask extends AsyncTask<String, Void, ArrayList<FrameData>> {

        @Override
        protected ArrayList<FrameData> doInBackground(String... urls) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                // The 15-second connect and read timeouts bound how long the progress bar can spin
                // on a stalled server.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try {
                    InputStream in = connection.getInputStream();
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Copies in 8 KB chunks until read returns -1, then decodes all the bytes
                        // as UTF-8 at once. This keeps a multi-byte character that is split across
                        // two chunks intact.
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        return parseFrames(new String(out.toByteArray(), "UTF-8"));
                    } finally {
                        // Runs even when parseFrames throws, so the stream is closed on every
                        // path.
                        in.close();
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A malformed link, a network error, an HTTP error status (getInputStream throws
                // for those) and bad JSON all end here as null, which showCategories reports as no
                // frames.
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<FrameData> result) {
            // If the user left the screen while the download ran, the result is dropped without
            // touching the views.
            if (!isFinishing()) {
                showCategories(result);
            }
        }
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame_category, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            FrameData category = categories.get(position);
            holder.name.setText(category.categoryName);
            // Dark grey is kept when the color field is empty or in a form Color.parseColor
            // rejects, since parseColor throws in that case.
            int color = Color.DKGRAY;
            try {
                color = Color.parseColor(category.categoryColorCode);
            } catch (Exception ignored) {
            }
            holder.itemView.setBackgroundColor(color);
            holder.itemView.setSelected(position == selectedCategory);
            // The selected category is drawn fully opaque and the others at 60% opacity.
            holder.itemView.setAlpha(position == selectedCategory ? 1f : 0.6f);
            Glide.with(holder.image).load(category.categoryImage).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time rather than the one captured at bind time,
                    // because a recycled holder can have moved.
                    showCategory(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.ivFrameCategory);
                name = (TextView) itemView.findViewById(R.id.tvFrameCategory);
            }
        }
    }

    private class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {

        private final ArrayList<String> urls;

        FrameAdapter(ArrayList<String> urls) {
            this.urls = urls;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final String url = urls.get(position);
            Glide.with(holder.image).load(url).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the URL captured when this row was bound.
                    onFrameChosen(url);
                }
            });
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;

            Holder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.ivFrame);
            }
        }
    }
}
