/*
 * Drives the blender editor activity under Robolectric through taps on its bar and moves of its
 * seek bars, then reads the results back from the photo view, the background view and the edit
 * view. Each test starts a local content server and opens the activity on an intent that carries
 * an image under EXTRA_BLENDER_IMAGE_PATH. Each test ends by destroying the activity before
 * stopping the server. The helpers for tapping, waiting and saving, and the shared checks, come
 * from OverlayTest, so the tests here pass only the ids, prefixes and values particular to this
 * editor.
 */
package com.cn.welrilia.wwwwww.mycustom;

import static com.cn.welrilia.wwwwww.mycustom.OverlayTest.await;
import static com.cn.welrilia.wwwwww.mycustom.OverlayTest.awaitColor;
import static com.cn.welrilia.wwwwww.mycustom.OverlayTest.click;
import static com.cn.welrilia.wwwwww.mycustom.OverlayTest.saveVia;
import static com.cn.welrilia.wwwwww.mycustom.OverlayTest.tapThumb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.cn.welrilia.wwwwww.blendereffect.StickerImageView;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.cn.welrilia.wwwwww.util.WorkSpace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import asdwfeger.gh.dsasa.R;
import contentserver.ContentServer;

/**
 * The blender editor on a made photo, with its lists served on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlenderTest {

    private ContentServer server;
    private ActivityController<MyBlenderBgMainActivity> controller;
    private MyBlenderBgMainActivity blender;
    private ImageView photo;

    @Before
    public void open() throws Exception {
        // Started before setup, so it is already serving when the activity is created.
        server = OverlayTest.serve();
        controller = Robolectric.buildActivity(MyBlenderBgMainActivity.class,
                OverlayTest.editorIntent(MyBlenderBgMainActivity.class, MyUtils.EXTRA_BLENDER_IMAGE_PATH)).setup();
        blender = controller.get();
        photo = blender.findViewById(R.id.ivSelectedFromGalleryOrCamera);
    }

    @After
    public void close() {
        controller.destroy();
        // Torn down in the reverse of the setup order: the activity first, then the server.
        server.stop();
    }

    @Test
    public void opensWithTheSoftEdgedPhotoOverTheDefaultBackground() {
        Bitmap soft = bitmap();
        // The corners of the softened photo are fully transparent while its middle stays above 200
        // alpha, and the view itself draws at 230 of 255.
        assertEquals(0, soft.getPixel(0, 0) >>> 24);
        assertTrue(soft.getPixel(soft.getWidth() / 2, soft.getHeight() / 2) >>> 24 > 200);
        assertEquals(230, photo.getImageAlpha());
        assertEquals(0xFFFFE0B2, ((BitmapDrawable) ((ImageView) blender.findViewById(R.id.ivBackGround)).getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void aServedBackgroundIsLoaded() throws Exception {
        // The background tab, then the second thumbnail of its list.
        click(blender, R.id.tvBG);
        tapThumb(blender, 1);
        awaitColor(blender.findViewById(R.id.ivBackGround), 0xFF3CAA46);
    }

    @Test
    public void failedListsAreAskedForAgain() throws Exception {
        final RelativeLayout edit = blender.findViewById(R.id.rlMainEditView);
        final int before = edit.getChildCount();
        // The sticker list is retried first and must then add exactly one child to the edit view.
        // The background list, retried second, must then show its image.
        OverlayTest.assertAFailedListIsAskedForAgain(blender, R.id.tvSticker, "101");
        await(() -> edit.getChildCount() == before + 1);
        OverlayTest.assertAFailedListIsAskedForAgain(blender, R.id.tvBG, "50");
        awaitColor(blender.findViewById(R.id.ivBackGround), 0xFF3CAA46);
    }

    @Test
    public void theEdgeSliderSoftensThePhotoAndBackRestoresIt() {
        Bitmap opened = bitmap();
        // Any edge progress, 5 here, gives a bitmap that differs from the one held at open. Back,
        // on the menu icon, must bring back pixels equal to it.
        click(blender, R.id.tvBlender);
        ((SeekBar) blender.findViewById(R.id.seekBarForBorder)).setProgress(5);
        assertFalse(opened.sameAs(bitmap()));
        click(blender, R.id.imageViewMenu);
        assertTrue(opened.sameAs(bitmap()));
    }

    /** Save keeps the opacity; back restores the kept value, whatever the edge slider did since. */
    @Test
    public void opacitySaveKeepsAndBackRestores() {
        SeekBar opacity = blender.findViewById(R.id.seekBarForVisibility);
        // The opacity bar starts at the photo's image alpha, 230 at open.
        assertEquals(photo.getImageAlpha(), opacity.getProgress());
        click(blender, R.id.tvEffect);
        // Trace: 150 is saved in effect mode, the edge slider goes to 100 and is backed out, then
        // 50 is set and backed out. Only the saved 150 may remain.
        opacity.setProgress(150);
        click(blender, R.id.imageViewSave);
        click(blender, R.id.tvBlender);
        ((SeekBar) blender.findViewById(R.id.seekBarForBorder)).setProgress(100);
        click(blender, R.id.imageViewMenu);
        click(blender, R.id.tvEffect);
        opacity.setProgress(50);
        click(blender, R.id.imageViewMenu);
        assertEquals(150, photo.getImageAlpha());
    }

    @Test
    public void aStickerKeptBySaveAndATextGoOnTheEditView() throws Exception {
        final RelativeLayout edit = blender.findViewById(R.id.rlMainEditView);
        final int before = edit.getChildCount();
        click(blender, R.id.tvSticker);
        tapThumb(blender, 0);
        await(() -> edit.getChildCount() == before + 1);
        // Stickers arrive as the blendereffect package's StickerImageView, appended after the
        // children present at open.
        assertTrue(edit.getChildAt(before) instanceof StickerImageView);
        // Save commits the sticker: a later back in sticker mode leaves it.
        click(blender, R.id.imageViewSave);
        click(blender, R.id.tvSticker);
        click(blender, R.id.imageViewMenu);
        assertEquals(before + 1, edit.getChildCount());
        click(blender, R.id.tvText);
        ((EditText) blender.findViewById(R.id.editTextCollage)).setText("Hi");
        click(blender, R.id.imageViewSave);
        // Text goes elsewhere: it becomes the first child of the shared WorkSpace layout, as the
        // classes package's StickerImageView. No fragment is left in the container after save.
        assertEquals("Hi", ((com.cn.welrilia.wwwwww.classes.StickerImageView) WorkSpace.workspaceLayout.getChildAt(0)).getText());
        assertNull(blender.getSupportFragmentManager().findFragmentById(R.id.fragment_continer));
    }

    @Test
    public void saveWritesAFrameFile() throws Exception {
        File file = saveVia(blender, R.id.tvSave, "Frame_");
        // saveVia returns the file written under the Frame_ prefix, and the toast names its full
        // path.
        assertEquals("Image is saved at " + file, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheSavedFileAsAContentUri() throws Exception {
        File file = saveVia(blender, R.id.tvShare, "Frame_");
        Intent chooser = shadowOf(blender).getNextStartedActivity();
        // The started intent is a chooser that wraps the send intent under EXTRA_INTENT. The
        // stream Uri inside uses the content scheme and ends with the saved file's name.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(file.getName(), uri.getLastPathSegment());
    }

    @Test
    public void effectHandsTheEditorsResultToHome() {
        // 2809 is the value this editor passes to the shared OverlayTest check.
        OverlayTest.assertEffectResultGoesHomeWith(blender, 2809);
    }

    @Test
    public void backLeavesTheModeAndThenAsksBeforeExit() {
        OverlayTest.assertBackLeavesTheModeThenAsks(blender);
    }

    private Bitmap bitmap() {
        // Read from the drawable on every call, so a bitmap read before an edit can be compared
        // with one read after it.
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }
}
