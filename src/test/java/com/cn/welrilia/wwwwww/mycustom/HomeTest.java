/*
 * Robolectric tests of the home screen's menu, dialogs and Back handling, and of the rate popup it
 * starts. home() builds the screen and drains the main looper so that its posted start-up work has
 * already run; next() here does not drain, so each test drains explicitly where a start is posted.
 * The rate logic keeps its state in the "apprater" preferences read by prefs(): "running_count"
 * holds the first-start time and "dont_show_again" marks an answered prompt. Because Robolectric
 * resets the application between tests, each test starts with empty preferences unless it writes
 * them itself.
 */
package com.cn.welrilia.wwwwww.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.cn.welrilia.wwwwww.util.WorkSpace;
import com.core.billing.BaseBillingActivity;
import com.google.android.gms.corebase.logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import asdwfeger.gh.dsasa.R;

/**
 * The home screen's own actions: drawer items, shop, Back and exit, the rate prompts and the
 * loading dialog around its interstitial.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * The store link is this prefix followed by the package name; both the rate item and the share
     * text must equal it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Test
    public void drawerLinksOpenStoreShareAndPolicy() {
        MyHomeNewActivity home = home().get();
        String pkg = home.getPackageName();
        // Drawer positions: 0 rates, 1 opens the developer page, 2 shares, 3 gives feedback, 4
        // picks the language.
        clickMenu(home, 0);
        assertEquals(STORE + pkg, next(home).getDataString());
        clickMenu(home, 1);
        assertEquals("https://play.google.com/store/apps/developer?id=SampleStudio", next(home).getDataString());
        clickMenu(home, 2);
        // Share goes through a chooser, so the real send intent is the chooser's wrapped
        // EXTRA_INTENT.
        Intent share = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE + pkg, share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.layout_menu_policy).performClick();
        assertEquals(WorkSpace.POLICY_URL, next(home).getDataString());
    }

    @Test
    public void feedbackMailsDeviceSummaryOrCancels() {
        MyHomeNewActivity home = home().get();
        clickMenu(home, 3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent mail = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto: " + WorkSpace.SUPPORT_EMAIL, mail.getDataString());
        // The subject carries a device summary; only its ": OS : " separator is checked.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(": OS : "));
        clickMenu(home, 3);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Cancelling must start nothing.
        assertNull(next(home));
    }

    @Test
    public void languageChoiceIsStoredAndRecreatesHome() {
        ActivityController<MyHomeNewActivity> controller = home();
        MyHomeNewActivity home = controller.get();
        clickMenu(home, 4);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvLanguage);
        // Exactly two languages are offered; position 1 is the one stored as "en".
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("en", LocaleHelper.getLanguageCode(home));
        // Confirming recreates the screen, so the controller now holds a new instance running with
        // the chosen locale.
        assertNotSame(home, controller.get());
        assertEquals(new Locale("en"), controller.get().getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void menuAdShowsNothingAndAPurchaseHidesIt() {
        MyHomeNewActivity home = home().get();
        home.findViewById(R.id.imageview_menu_ads).performClick();
        ShadowLooper.idleMainLooper();
        // With no ad loaded, tapping the ad icon starts nothing and leaves no dialog showing.
        assertNull(next(home));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The billing answer of a first purchase stores it and recreates the screen without the ad.
        BaseBillingActivity.setPurchasedForTest(true);
        try {
            ActivityController<MyHomeNewActivity> controller = home();
            assertTrue(logger.getInAppPurchase(home));
            assertEquals(View.GONE, controller.get().findViewById(R.id.imageview_menu_ads).getVisibility());
        } finally {
            BaseBillingActivity.setPurchasedForTest(false);
        }
    }

    @Test
    public void shopShowsComingSoon() {
        MyHomeNewActivity home = home().get();
        home.findViewById(R.id.textview_home_shop).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.comming_soon_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void backClosesOpenDrawer() {
        MyHomeNewActivity home = home().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opening the drawer first makes Back close it instead of showing the rate prompt.
        home.openDrawer();
        StartTest.settle(home);
        home.onBackPressed();
        StartTest.settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
    }

    @Test
    public void backShowsRatePromptWhoseRateExits() {
        MyHomeNewActivity home = home().get();
        // With no stored answer, the first Back shows the rate prompt rather than exiting.
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btnRateNow).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), next(home).getDataString());
        // Rating stores the answer so the prompt never returns on later exits.
        assertTrue(prefs().getBoolean("dont_show_again", false));
        // The finish is posted with a delay, so 100 ms of looper time must pass before it takes
        // effect.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOnceRatedShowsExitDialog() {
        // A stored answer skips the rate prompt, so Back shows the exit dialog instead.
        prefs().edit().putBoolean("dont_show_again", true).commit();
        MyHomeNewActivity home = home().get();
        home.onBackPressed();
        android.support.v7.app.AlertDialog exit = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // The same dialog instance is reused for the second Back, so its Yes button is pressed
        // directly.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(home.isFinishing());
    }

    @Test
    public void dismissedExitRatePromptsLeaveOneExitCheckUntilDestroy() throws Exception {
        ActivityController<MyHomeNewActivity> controller = home();
        MyHomeNewActivity home = controller.get();
        // Each Back and cancel posts the exit check again; two rounds test that posts do not pile
        // up.
        for (int i = 0; i < 2; i++) {
            home.onBackPressed();
            ShadowDialog.getLatestDialog().cancel();
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // Only one copy stays queued, and destroy must remove it, or it would run against a
        // destroyed screen.
        assertEquals(1, pending(home.exitCheckRunnable));
        controller.destroy();
        assertEquals(0, pending(home.exitCheckRunnable));
    }

    @Test
    public void ratePopupOpensThreeDaysAfterFirstStart() {
        MyHomeNewActivity home = home().get();
        assertNull(next(home));
        // The first start stores the current time, so it is always greater than zero.
        long first = prefs().getLong("running_count", 0);
        assertTrue(first > 0);
        // Moving the stored start three days back makes the next home start open the rate popup.
        prefs().edit().putLong("running_count", first - TimeUnit.DAYS.toMillis(3)).commit();
        home = home().get();
        assertEquals(MyAppRatePopup.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void ratePopupButtonsStoreAnswerAndFinish() {
        MyAppRatePopup popup = popupClick(R.id.buttonRate);
        assertEquals("market://details?id=" + popup.getPackageName(), next(popup).getDataString());
        assertTrue(prefs().getBoolean("dont_show_again", false));
        // Preferences are cleared between buttons so each answer is checked from a fresh state.
        prefs().edit().clear().commit();
        popupClick(R.id.buttonCancel);
        assertTrue(prefs().getBoolean("dont_show_again", false));
        prefs().edit().clear().commit();
        long before = System.currentTimeMillis();
        popupClick(R.id.buttonOK);
        assertFalse(prefs().getBoolean("dont_show_again", false));
        // OK keeps the prompt on and restarts the three-day wait from now, so the stored time is
        // at least the one taken before the click.
        assertTrue(prefs().getLong("running_count", 0) >= before);
    }

    @Test
    public void loadingDialogShowsUntilOpenAdWaitEnds() {
        // Built without setup(), so the posted work that ends the open-ad wait has not run yet and
        // the loading dialog is still showing.
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).create().start().resume().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(home.getString(R.string.loading_ads), ((TextView) loading.findViewById(ly.img.android.R.id.title)).getText().toString());
        // Draining the looper ends the wait and must dismiss the dialog.
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
    }

    private static ActivityController<MyHomeNewActivity> home() {
        ActivityController<MyHomeNewActivity> controller = Robolectric.buildActivity(MyHomeNewActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static void clickMenu(MyHomeNewActivity home, int position) {
        RecyclerView menu = home.findViewById(R.id.recycleViewMenu);
        // findViewHolderForAdapterPosition gives null for a row not laid out, so a position beyond
        // the visible menu fails here with a NullPointerException.
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static MyAppRatePopup popupClick(int button) {
        MyAppRatePopup popup = Robolectric.buildActivity(MyAppRatePopup.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(popup.isFinishing());
        return popup;
    }

    private static Intent next(Activity activity) {
        // Unlike the gallery tests' next, this does not drain the looper; it returns and removes
        // the next started intent, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** How many posts of the runnable wait in the main queue. */
    private static int pending(Runnable runnable) throws Exception {
        // Walks the main queue's private linked list from its head through each message's next
        // link; this relies on those framework field names.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int count = 0;
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            // Matches by identity, so only posts of this exact runnable object are counted; an
            // empty queue gives zero.
            count += m.getCallback() == runnable ? 1 : 0;
        }
        return count;
    }

    private static SharedPreferences prefs() {
        // The same preferences file the rate prompt and popup read and write.
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }
}
