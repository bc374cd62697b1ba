/*
 * Follows the app's launch path: SplashActivity is run until it starts MyHomeNewActivity and
 * finishes, then Home is built from that very intent and its menu, tiles and drawer are checked.
 * The screen-drawing helpers are shared with other tests: settle pumps drawn frames so drawer
 * animations finish, and show renders the window to a numbered PNG and prints the visible texts it
 * finds. Both helpers need an activity that has been set up and laid out, because they size a
 * bitmap from the decor view.
 */
package com.cn.welrilia.wwwwww.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import asdwfeger.gh.dsasa.R;

/**
 * The start: SplashActivity into the home screen. Each screen reached is written as a PNG under
 * target/screens/ and its name and texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsFromSplashIntoHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        // Advancing the clock five seconds runs the splash's delayed work, which starts Home.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyHomeNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home is built from the splash's own intent, so it receives whatever extras the splash
        // put there.
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        show(home);
        assertEquals(home.getString(R.string.home_title),
                ((TextView) home.findViewById(R.id.textViewTitle)).getText().toString());
        // Home's menu list has five entries once it is set up.
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.recycleViewMenu)).getAdapter().getItemCount());
        for (int id : new int[]{R.id.viewShape, R.id.viewGrid, R.id.viewFrame, R.id.viewCreative, R.id.imCameraHome}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The first click opens the drawer and the second click on the same button closes it.
        home.findViewById(R.id.imageViewMenu).performClick();
        settle(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        show(home);
        home.findViewById(R.id.imageViewMenu).performClick();
        settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Runs the frames a drawer's slide needs: it moves only while its window is drawn. */
    static void settle(Activity activity) {
        // The decor view must already be laid out, since Bitmap.createBitmap rejects a width or
        // height of zero.
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // 60 frames of 16 ms cover about a second, enough for the drawer's open or close slide to
        // end.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.draw(new Canvas(bitmap));
        }
    }

    /**
     * Counts the shots taken so far, so the PNG files sort in the order the screens were reached
     * and repeated screens don't overwrite each other.
     */
    private static int shots;

    /** Writes the activity's window as a PNG and prints its name and the texts it shows. */
    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory the tests run in.
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names look like "1-SplashActivity.png" and "2-MyHomeNewActivity.png".
        File file = new File(dir, ++shots + "-" + activity.getClass().getSimpleName() + ".png");
        // try-with-resources closes the file even if compressing fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        // Each text appears in brackets, e.g. "  texts: [Title] [Menu]".
        System.out.println(activity.getClass().getName() + " -> " + file + "\n  texts:" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out so they don't add empty brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            // Children are walked depth-first in index order, so texts come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
