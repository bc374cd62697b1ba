/*
 * Home screen that requests storage and camera permissions, then routes picked, captured or shared
 * images to an editor screen. Single images go to the editor chosen by editorType through
 * openEditorForFile and startEditor; arrays of paths go to the collage screen through
 * startEditorWithPaths. Both launch paths pass the source files as INTENT_FILES and a fresh .jpg
 * in the app output directory as INTENT_FILE. editorType survives recreation through the saved
 * instance state, and initialize is an empty hook run at the end of onCreate.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.FileUtils;
import com.cn.welrilia.wwwwww.fenmeno.photolib.PhotoCollageBaseActivity;
import com.cn.welrilia.wwwwww.mycustom.MyPhotoEditorBaseActivity;
import com.cn.welrilia.wwwwww.mycustom.MyPhotoShapeBaseActivity;
import com.greysonparrelli.permiso.Permiso;
import com.greysonparrelli.permiso.PermisoActivity;

import java.io.File;

public class HomeBaseActivity extends PermisoActivity {
    /**
     * 101 selects the photo editor and 102 the shape editor; it is 0 until set, restored from
     * saved state (101 if the key is missing) or set to 101 for a shared image.
     */
    protected int editorType;

    /**
     * Returns without starting anything on a null or empty array. Example: two paths give a
     * two-element File array plus one new output file.
     */
    protected void startEditorWithPaths(String[] paths, Class<?> clss) {
        if (paths == null || paths.length <= 0) {
            return;
        }
        Intent intent = new Intent(HomeBaseActivity.this, clss);
        File[] files = new File[paths.length];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(paths[i]);
        }
        intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getOutputDir(), AppUtils.generateFileName() + ".jpg"));
        intent.putExtra("INTENT_FILES", files);
        startActivity(intent);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so data is only read after RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 101 expects a File under INTENT_FILE; 102 turns the returned content URI into a
            // path, and a URI or path that can't be resolved leaves file null, which
            // openEditorForFile ignores.
            case 101:
                File file = (File) data.getExtras().getSerializable("INTENT_FILE");
                openEditorForFile(file);
                return;
            case 102:
                Uri contentURI = data.getData();
                String selectedPath = null;
                file = null;
                if (contentURI != null) {
                    selectedPath = FileUtils.getPath(HomeBaseActivity.this, contentURI);
                    if (selectedPath != null)
                        file = new File(selectedPath);
                } else {
                    AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
                }
                openEditorForFile(file);
                return;
            // 103 and 104 are handled the same way: the returned INTENT_PATHS all open in the
            // collage screen.
            case 103:
                startEditorWithPaths(data.getStringArrayExtra("INTENT_PATHS"),PhotoCollageBaseActivity.class);
                return;
            case 104:
                startEditorWithPaths(data.getStringArrayExtra("INTENT_PATHS"),PhotoCollageBaseActivity.class);
                return;
        }
    }

    public void onBtnClick(View view) {
        view.getId();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for storage write and camera access; if a rationale is needed, a dialog with the
        // app's title and purpose strings is shown and given the callback Permiso supplied.
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                resultSet.isPermissionGranted(Manifest.permission.CAMERA);
                resultSet.isPermissionGranted(Manifest.permission.READ_CONTACTS);
                resultSet.isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided iOnRationaleProvided, String... strings) {
                Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title), getString(R.string.permission_purposes), "OK", iOnRationaleProvided);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);

        AppUtils.init(HomeBaseActivity.this);
        // Restoring editorType here keeps the right editor when a result arrives after the screen
        // was recreated.
        if (savedInstanceState != null) {
            editorType = savedInstanceState.getInt("curEditorType", 101);
        }

        Intent intent = getIntent();
        // A shared image is taken from the intent data first and, from Jelly Bean on, from the
        // first ClipData item when that gives no path; only a resolved path opens the photo
        // editor.
        if (intent != null && intent.getAction() != null) {
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                // indexOf accepts any MIME type containing image/, such as image/png.
                if (intent.getType() != null && intent.getType().indexOf("image/") != -1) {
                    Uri uri = intent.getData();
                    File file = null;
                    if (uri != null) {
                        String sharedPath = FileUtils.getPath(HomeBaseActivity.this, uri);
                        if (sharedPath != null) {
                            file = new File(sharedPath);
                        }
                    }
                    if (file == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ClipData clip = intent.getClipData();
                        if (clip != null) {
                            String selectedPath = FileUtils.getPath(HomeBaseActivity.this, clip.getItemAt(0).getUri());
                            if (selectedPath != null) {
                                file = new File(selectedPath);
                            }
                        }
                    }
                    if (file != null) {
                        editorType = 101;
                        openEditorForFile(file);
                    }
                }
            }
        }

        // Runs after any shared image has been handed off, whether or not one was found.
        initialize();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curEditorType", editorType);
    }

    protected void initialize() {
    }

    /**
     * A null file, as left by a failed path lookup, opens nothing; only editorType 101 and 102
     * pick a screen.
     */
    protected void openEditorForFile(File file) {
        if (file == null) {
            return;
        }
        Class<?> activityClass = null;
        switch (editorType) {
            case 101:
                activityClass = MyPhotoEditorBaseActivity.class;
                break;
            case 102:
                activityClass = MyPhotoShapeBaseActivity.class;
                break;
        }
        startEditor(file, activityClass);
    }

    protected void startEditor(File file, Class<?> clss) {
        Intent intent = new Intent(this, clss);
        // Each launch gets a new name from AppUtils.generateFileName in the output directory,
        // passed as INTENT_FILE next to a one-element source array.
        File resultFile = new File(AppUtils.getInstance().getOutputDir(), AppUtils.generateFileName() + ".jpg");
        intent.putExtra("INTENT_FILES", new File[]{file});
        intent.putExtra("INTENT_FILE", resultFile);
        startActivity(intent);
    }
}
