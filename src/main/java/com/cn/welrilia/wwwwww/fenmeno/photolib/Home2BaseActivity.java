/*
 * Runs the home screen: it picks a random background, pages through JPEGs found in the camera
 * folder, and routes button taps to the camera, the system image picker, the gallery or a popup
 * menu. An image chosen in the picker or shared in from another app is resolved to a file path and
 * handed to openPhotoFilters, which starts the filter screen with a new output file. onCreate
 * fills photoFiles, and PhotoAdapter then reads it page by page. exitPending links two back
 * presses through a delayed reset.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.FileUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HomeUtils;
import com.cn.welrilia.wwwwww.fenmeno.photolib.view.PhotoFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Home2BaseActivity extends FragmentActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Created and bound to this activity's click listener in onCreate, then shown by the gift
     * button in onClick.
     */
    private PopupMenu giftMenu;
    /**
     * Becomes true on the first back press and is cleared 2000 ms later by a posted Runnable.
     */
    protected boolean exitPending;
    /**
     * PhotoAdapter takes both its count and its pages straight from this list.
     */
    protected List<File> photoFiles;
    private PhotoAdapter photoAdapter;
    private ViewPager photoPager;

    protected void openCamera() {
        startActivity(new Intent(Home2BaseActivity.this, CameraCollageSActivity.class));
    }

    /**
     * With a null uri the gallery opens with no file extra; otherwise only uri.getPath() is
     * wrapped in a File.
     */
    protected void openGallery(Uri uri) {
        Intent intent = new Intent(Home2BaseActivity.this, GalleryActivity.class);
        if (uri != null) {
            intent.putExtra("INTENT_FILE", new File(uri.getPath()));
        }
        startActivity(intent);
    }

    /**
     * The source goes in as a one-element array, and the destination is a fresh generated name
     * with .jpg in the AppUtils output dir; a null file starts nothing.
     */
    public void openPhotoFilters(File file) {
        if (file != null) {
            Intent intent = new Intent(Home2BaseActivity.this, PhotoFiltersBaseActivity.class);
            intent.putExtra("INTENT_FILES", new File[]{file});
            intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getOutputDir(), AppUtils.generateFileName() + ".jpg"));
            startActivity(intent);
        }
    }

    protected void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 101 is the one onActivityResult matches.
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), 101);
    }

    /**
     * Never returns null: if AppUtils.getFiles gives null for the DCIM/Camera folder with suffix
     * .jpg, the result is an empty list.
     */
    protected List<File> loadCameraPhotos() {
        File dcimCamera = Environment.getExternalStoragePublicDirectory("/DCIM/Camera/");
        List<File> cameraPhotos = new ArrayList<>();
        List<File> externalFiles = AppUtils.getFiles(dcimCamera, ".jpg");
        if (externalFiles != null) {
            cameraPhotos.addAll(externalFiles);
        }
        return cameraPhotos;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any non-OK result is ignored before data is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 101:
                Uri selectedImageUri = data.getData();
                // file stays null when the Uri is missing or FileUtils cannot resolve a path, and
                // openPhotoFilters then does nothing.
                File file = null;
                if (selectedImageUri != null) {
                    String imgPath = FileUtils.getPath(this, selectedImageUri);
                    if (imgPath != null) {
                        file = new File(imgPath);
                    }
                } else {
                    AppUtils.showToast(Home2BaseActivity.this, "Error: Uri is empty, Please email us to fix it");
                }
                openPhotoFilters(file);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
        } else {
            // A second press within two seconds closes the activity
            exitPending = true;
            Toast toast = Toast.makeText(this, R.string.str_twice_to_exit, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Handler() binds to the calling thread's looper, so the reset runs on the UI thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    /**
     * Dispatches by view id; an id not listed here does nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_home_camera) {
            openCamera();
        } else if (id == R.id.bt_home_gallery) {
            pickImage();
        } else if (id == R.id.bt_home_more) {
            openGallery(null);
        } else if (id == R.id.bt_home_gift) {
            giftMenu.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        // Runs before any other AppUtils call in this activity.
        AppUtils.init(this);
        RelativeLayout rlHome = (RelativeLayout) findViewById(R.id.home_rl);
        TypedArray backgrounds = getResources().obtainTypedArray(R.array.bgImages);
        // nextInt(length) picks an index from 0 to length-1, so an array of 5 images yields 0..4;
        // -1 is the fallback resource id.
        int pos = new Random().nextInt(backgrounds.length());
        rlHome.setBackgroundResource(backgrounds.getResourceId(pos, -1));
        // The TypedArray is released only after the chosen id has been read.
        backgrounds.recycle();
        photoFiles = loadCameraPhotos();
        // The pager is set visible and given an adapter only when at least one photo was found.
        if (photoFiles != null && photoFiles.size() > 0) {
            findViewById(R.id.photos_pager).setVisibility(View.VISIBLE);
            photoPager = (ViewPager) findViewById(R.id.photos_pager);
            photoAdapter = new PhotoAdapter(getSupportFragmentManager());
            photoPager.setAdapter(photoAdapter);
            // Starts on a random page; with 10 photos, Math.random()*10 cast to int gives 0..9.
            photoPager.setCurrentItem((int) (Math.random() * photoFiles.size()));
        }
        giftMenu = new PopupMenu(this, findViewById(R.id.bt_home_gift));
        giftMenu.inflate(R.menu.activity_main_popup);
        giftMenu.setOnMenuItemClickListener(this);

        // For an ACTION_SEND with an image MIME type, it tries the intent's data Uri first and
        // then, on API 16+, the first ClipData item.
        Intent intent = getIntent();
        if (intent != null && intent.getAction() != null && Intent.ACTION_SEND.equals(intent.getAction())) {
            if (intent.getType() != null && intent.getType().indexOf("image/") != -1) {
                // If anything throws while resolving the shared image, the exception is caught and
                // the home screen stays up without opening filters.
                try {
                    Uri imageUri = intent.getData();
                    File imgFile = null;
                    if (imageUri != null) {
                        String sharedPath = FileUtils.getPath(this, imageUri);
                        if (sharedPath != null) {
                            imgFile = new File(sharedPath);
                        }
                    }
                    if (imgFile == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (intent.getClipData() != null) {
                            String imgPath = FileUtils.getPath(this, intent.getClipData().getItemAt(0).getUri());
                            if (imgPath != null) {
                                imgFile = new File(imgPath);
                            }
                        }
                    }
                    if (imgFile != null) {
                        openPhotoFilters(imgFile);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.btn_rate) {
            HomeUtils.rateApp(this);
        } else if (itemId == R.id.btn_contact) {
            HomeUtils.contactUs(this);
        } else if (itemId == R.id.btn_share) {
            HomeUtils.shareApp(this);
        } else if (itemId == R.id.btn_more_apps) {
            HomeUtils.moreApps(this);
        }
        return true;
    }

    /**
     * Builds one PhotoFragment per entry in photoFiles, and the state-saving base class can drop
     * and rebuild off-screen pages.
     */
    class PhotoAdapter extends FragmentStatePagerAdapter
            implements ViewPager.OnPageChangeListener {

        public PhotoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PhotoFragment.newInstance(photoFiles.get(position));
        }

        @Override
        public int getCount() {
            return photoFiles.size();
        }

        /**
         * Each fragment is refreshed whenever the pager asks for positions, for example on
         * notifyDataSetChanged; the base result keeps the page where it is.
         */
        @Override
        public int getItemPosition(Object object) {
            ((PhotoFragment) object).refresh();
            return super.getItemPosition(object);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
