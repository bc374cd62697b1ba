/*
 * Tests the birthday screens end to end: each test starts a fresh ContentServer, points the
 * default preferences and the application's URL map at its base address, then drives the
 * activities with Robolectric clicks. Content arrives on other threads, so the tests call await,
 * which sleeps and drains the main looper until a condition holds. start records every controller
 * in started so stopServer can destroy them before the server goes away, and item lays a
 * RecyclerView out before reading a row, since rows exist only after layout. One test swaps the
 * contacts provider for the in-memory Contacts class to control which birthdays the import screen
 * sees.
 */
package com.cn.welrilia.wwwwww.birthdays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welrilia.wwwwww.birthdays.activities.BirthdayCardsActivity;
import com.cn.welrilia.wwwwww.birthdays.activities.BirthdayGifListActivity;
import com.cn.welrilia.wwwwww.birthdays.activities.BirthdayQuotesActivity;
import com.cn.welrilia.wwwwww.birthdays.activities.ImportContactsActivity;
import com.cn.welrilia.wwwwww.birthdays.activities.NameOnCakeActivity;
import com.cn.welrilia.wwwwww.birthdays.fragments.ImportContactFragment;
import com.cn.welrilia.wwwwww.classes.StickerImageView;
import com.cn.welrilia.wwwwww.mycustom.MyApplication;
import com.cn.welrilia.wwwwww.mycustom.RemoteContentTest;
import com.cn.welrilia.wwwwww.util.WorkSpace;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.junit.After;
import android.support.v4.content.FileProvider;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import asdwfeger.gh.dsasa.R;
import contentserver.ContentServer;

/**
 * The birthday screens against the content server on loopback: gifs, cards, quotes, name on cake
 * and the contacts' birthdays.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdaysTest {

    /**
     * New for each test; getBase() is the prefix of every URL the screens are given.
     */
    private ContentServer server;
    /**
     * Controllers in start order; stopServer destroys each, and the recreate test reads index 0 as
     * the only screen it started.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The file provider caches the roots of an earlier test's sandbox folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, hence setAccessible and get(null); clearing it before
        // each test makes the provider build its roots from this test's folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // A new server per test, so a key changed in the URL map or a stopped server cannot leak
        // into the next test.
        server = ContentServer.start(ContentServer.DATA, 0);
        // commit writes synchronously, so the address is stored before any activity in this test
        // starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("content.server", server.getBase()).commit();
        // Key "40" is later pointed at a path the server lacks to make the cake background list
        // fail with HTTP 404.
        MyApplication.getUrlMap().put("40", server.getBase() + "/cards.json");
        MyApplication.getUrlMap().put("61", server.getBase() + "/gifs.json");
        MyApplication.getUrlMap().put("101", server.getBase() + "/stickers.json");
    }

    @After
    public void stopServer() {
        // Destroys every screen started through start, so none keeps loading from a server that is
        // about to stop.
        for (ActivityController<? extends Activity> controller : started) {
            controller.destroy();
        }
        server.stop();
    }

    @Test
    public void gifScreenShowsTheBirthdayCategory() throws Exception {
        final RecyclerView gifs = start(BirthdayGifListActivity.class).findViewById(R.id.rvBirthdyGif);
        // The adapter is set only once the list has been loaded, so a non-null adapter means the
        // answer arrived.
        await(() -> gifs.getAdapter() != null);
        // Three entries is what gifs.json on the server holds for the birthday category.
        assertEquals(3, gifs.getAdapter().getItemCount());
    }

    @Test
    public void cardsShowACategoryAndShareTheShownCard() throws Exception {
        // The loader is process-wide and keeps the cache folder of the first test's application.
        ImageLoader.getInstance().destroy();
        // Running onCreate again sets the loader up anew, now with this test's cache folder.
        RuntimeEnvironment.getApplication().onCreate();
        Activity cards = start(BirthdayCardsActivity.class);
        final RecyclerView categories = cards.findViewById(R.id.rvCards);
        RecyclerView thumbs = cards.findViewById(R.id.rvSubCards);
        await(() -> categories.getAdapter() != null);
        // Two categories, and the sub-list starts on the first one with three cards.
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals(3, thumbs.getAdapter().getItemCount());
        item(categories, 1).performClick();
        // Clicking category 1 swaps the sub-list to that category's two cards.
        assertEquals(2, thumbs.getAdapter().getItemCount());
        // Choosing card 1 loads its full image, whose URL is the card string below.
        item(thumbs, 1).performClick();

        final String card = server.getBase() + "/full/purple.png";
        // Both must hold: the file is in the disk cache and the main image has been set.
        await(() -> DiskCacheUtils.findInCache(card, ImageLoader.getInstance().getDiskCache()) != null
                && ((ImageView) cards.findViewById(R.id.ivMainCard)).getDrawable() != null);
        File cached = DiskCacheUtils.findInCache(card, ImageLoader.getInstance().getDiskCache());
        // The cached file is byte for byte the served one, so the card is stored unchanged.
        assertArrayEquals(bytes(new File(ContentServer.DATA, "full/purple.png")), bytes(cached));
        cards.findViewById(R.id.imageViewSave).performClick();
        // The save button starts a chooser; the send intent itself is the chooser's EXTRA_INTENT.
        Intent send = shadowOf(cards).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream's last segment matches the cache file's name, so what is shared is the cached
        // file itself.
        assertEquals(cached.getName(), stream.getLastPathSegment());
    }

    @Test
    public void quotesListTheAssetsQuotesAndShareOne() throws Exception {
        Activity quotes = start(BirthdayQuotesActivity.class);
        RecyclerView list = quotes.findViewById(R.id.rvBirthdayTextQuote);
        // Eight quotes, as read from the assets; no server is involved.
        assertEquals(8, list.getAdapter().getItemCount());
        String first = ((TextView) item(list, 0).findViewById(R.id.tvQuote)).getText().toString();
        assertTrue(first, first.startsWith("Happy birthday!"));
        item(list, 0).findViewById(R.id.ivQuoteShare).performClick();
        Intent send = shadowOf(quotes).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is exactly the text shown in the first row.
        assertEquals(first, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nameOnCakeSavesTheChosenCakeWithTheName() throws Exception {
        Activity cake = start(NameOnCakeActivity.class);
        final ImageView image = cake.findViewById(R.id.ivSelectedFromGalleryOrCamera);
        await(() -> image.getDrawable() != null);
        // Kept so the await below can tell when a chosen cake replaces the first image.
        final Drawable startUp = image.getDrawable();
        // tvBG opens the cake list; picking category 1 and then cake 1 loads a new image.
        cake.findViewById(R.id.tvBG).performClick();
        final RecyclerView cakes = cake.findViewById(R.id.hlvCustomList);
        await(() -> cakes.getAdapter() != null);
        item(cakes, 1).performClick();
        item((RecyclerView) cake.findViewById(R.id.hlvSubCustomList), 1).performClick();
        await(() -> image.getDrawable() != startUp);
        // This Ok closes the background mode without saving; it is not yet the save dialog.
        cake.findViewById(R.id.imageViewSave).performClick();

        // Text mode: the typed name becomes a sticker when Ok is pressed.
        cake.findViewById(R.id.tvText).performClick();
        ((EditText) cake.findViewById(R.id.editTextCollage)).setText("Anna");
        cake.findViewById(R.id.imageViewSave).performClick();
        // WorkSpace.workspaceLayout is static; its first child must be the sticker with the typed
        // name.
        assertEquals("Anna", ((StickerImageView) WorkSpace.workspaceLayout.getChildAt(0)).getText());
        // The static layout must belong to this screen's window, not to one left from an earlier
        // test.
        assertEquals(cake.getWindow().getDecorView(), WorkSpace.workspaceLayout.getRootView());
        assertEquals(View.GONE, cake.findViewById(R.id.fragment_continer).getVisibility());
        // After Ok the editing fragment is both hidden and removed.
        assertNull(((NameOnCakeActivity) cake).getSupportFragmentManager().findFragmentById(R.id.fragment_continer));

        // With no mode open, one more Ok shows the save dialog.
        saveDialog(cake, 1).findViewById(R.id.tvSave).performClick();
        final File folder = new File(Environment.getExternalStorageDirectory(), "Photo Collage");
        await(() -> folder.list() != null && folder.list().length == 1);
        File saved = folder.listFiles()[0];
        // The name is Cake_, eight digits, then three two-digit groups separated by underscores,
        // and .jpg.
        assertTrue(saved.getName(), saved.getName().matches("Cake_\\d{8}_\\d\\d_\\d\\d_\\d\\d\\.jpg"));
        assertEquals("Cake Image is saved at " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        byte[] jpeg = bytes(saved);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file was written as JPEG whatever
        // its name says.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void cakeStickerStaysOnOkAndGoesOnBack() throws Exception {
        Activity cake = start(NameOnCakeActivity.class);
        final ViewGroup edit = cake.findViewById(R.id.rlMainEditView);
        // The first pass leaves through imageViewMenu and the second through imageViewSave; only
        // the second sticker may stay.
        for (int button : new int[]{R.id.imageViewMenu, R.id.imageViewSave}) {
            cake.findViewById(R.id.tvSticker).performClick();
            final RecyclerView thumbs = cake.findViewById(R.id.hlvSubCustomList);
            await(() -> thumbs.getAdapter() != null);
            item(thumbs, 1).performClick();
            // Picking a sticker adds it as the third child; if the first pass did not remove it,
            // the count would end at 4.
            await(() -> edit.getChildCount() == 3);
            cake.findViewById(button).performClick();
        }
        assertEquals(3, edit.getChildCount());
        // The kept sticker's second child is hidden once Ok is pressed.
        assertEquals(View.GONE, ((ViewGroup) edit.getChildAt(2)).getChildAt(1).getVisibility());
    }

    @Test
    public void cakeShareSendsTheSavedFileAndTheAppsLink() throws Exception {
        final Activity cake = start(NameOnCakeActivity.class);
        // Two clicks: the first leaves the cake mode the screen opens in, the second shows the
        // save dialog.
        saveDialog(cake, 2).findViewById(R.id.tvShare).performClick();
        // The chooser starts only after work on another thread, so the test waits for it.
        await(() -> shadowOf(cake).peekNextStartedActivity() != null);
        Intent send = shadowOf(cake).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri, so the image is handed over through a provider rather than as a file
        // path.
        assertEquals("content", shared.getScheme());
        assertTrue(shared.toString(), shared.getLastPathSegment().startsWith("Cake_"));
        // EXTRA_TEXT carries the store link built from the app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=asdwfeger.gh.dsasa",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cakeEffectResultIsPassedOnAndBackAsksBeforeExit() throws Exception {
        Activity cake = start(NameOnCakeActivity.class);
        saveDialog(cake, 2).findViewById(R.id.tvEffect).performClick();
        // tvEffect starts the editor for a result; its intent is needed to deliver one back.
        Intent editor = shadowOf(cake).getNextStartedActivityForResult().intent;
        Intent edited = new Intent().setData(Uri.parse("file:///edited.jpg"));
        shadowOf(cake).receiveResult(editor, Activity.RESULT_OK, edited);
        // After an OK result the cake screen sets result code 2809 and finishes.
        assertEquals(2809, shadowOf(cake).getResultCode());
        assertTrue(cake.isFinishing());

        cake = start(NameOnCakeActivity.class);
        // On a fresh screen the first menu click only leaves the cake mode; the second asks for
        // confirmation.
        cake.findViewById(R.id.imageViewMenu).performClick();
        assertFalse(cake.isFinishing());
        cake.findViewById(R.id.imageViewMenu).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The finish runs from a posted message, so the looper is drained before checking.
        ShadowLooper.idleMainLooper();
        assertTrue(cake.isFinishing());
    }

    @Test
    public void cakeListsAskAgainAfterAFailedOrEmptyAnswer() throws Exception {
        ContentServer empty = RemoteContentTest.serveEmptyStickerList();
        MyApplication.getUrlMap().put("40", server.getBase() + "/missing.json");
        Activity cake = start(NameOnCakeActivity.class);
        cake.findViewById(R.id.tvSticker).performClick();
        // No condition to wait on here: the loop just gives the requests about 500 ms, 20 rounds
        // of 25 ms.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        int asked = 0;
        // Counts progress dialogs with the sticker message; exactly one must have been shown in
        // that window.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog
                    && "Getting list of sticker...".equals(String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()))) {
                asked++;
            }
        }
        assertEquals(1, asked);
        // The server from serveEmptyStickerList is stopped here, once the sticker request has been
        // checked.
        empty.stop();

        cake.findViewById(R.id.imageViewSave).performClick();
        cake.findViewById(R.id.tvBG).performClick();
        // A failed background request shows a toast naming the HTTP status.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("HTTP 404"));
        MyApplication.getUrlMap().put("40", server.getBase() + "/cards.json");
        cake.findViewById(R.id.imageViewSave).performClick();
        cake.findViewById(R.id.tvBG).performClick();
        final RecyclerView cakes = cake.findViewById(R.id.hlvCustomList);
        // With the key restored, opening the list again loads it: cards.json gives two items.
        await(() -> cakes.getAdapter() != null && cakes.getAdapter().getItemCount() == 2);
    }

    @Test
    public void contactsScreenKeepsOneImportListWhenRecreated() {
        start(ImportContactsActivity.class);
        // recreate destroys and rebuilds the screen in the same controller, so index 0 stays
        // valid.
        started.get(0).recreate();
        int lists = 0;
        for (android.support.v4.app.Fragment fragment
                : ((ImportContactsActivity) started.get(0).get()).getSupportFragmentManager().getFragments()) {
            // Each ImportContactFragment counts once; recreation must not leave a restored
            // fragment plus a new one.
            lists += fragment instanceof ImportContactFragment ? 1 : 0;
        }
        assertEquals(1, lists);
    }

    @Test
    public void contactsAreAskedForThenListTheirBirthdays() throws Exception {
        // Registers Contacts under the contacts authority, so resolver calls for ContactsContract
        // URIs reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Three contacts: a birthday with a year, an anniversary and a birthday with no year
        // written as --MM-DD.
        addContact("Zoe Example", Event.TYPE_BIRTHDAY, "1990-07-14");
        addContact("Eve Example", Event.TYPE_ANNIVERSARY, "2010-05-01");
        addContact("Adam Example", Event.TYPE_BIRTHDAY, "--03-02");
        Activity contacts = start(ImportContactsActivity.class);
        // The screen asks for READ_CONTACTS on start; the test grants it and passes the result
        // back by hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(contacts).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        contacts.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        ListView list = contacts.findViewById(R.id.lvContacts);
        // Two rows: the anniversary is left out and both birthdays are kept.
        assertEquals(2, list.getAdapter().getCount());
        View adam = list.getAdapter().getView(0, null, list);
        assertEquals("Adam Example", ((TextView) adam.findViewById(android.R.id.text1)).getText().toString());
        // The yearless contact comes first although it was added last, and its date is shown as
        // stored.
        assertEquals("--03-02", ((TextView) adam.findViewById(android.R.id.text2)).getText().toString());
    }

    /**
     * Inserts a raw contact only to get an id, then a name row and an event row that both point at
     * it.
     */
    private static void addContact(String name, int eventType, String date) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long id = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        // The same ContentValues is reused, so it is cleared to keep the name column out of the
        // event row.
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, Event.CONTENT_ITEM_TYPE);
        values.put(Event.TYPE, eventType);
        values.put(Event.START_DATE, date);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * The contacts provider's data table in SQLite: a data row's display name is its raw contact's
     * structured name, as the platform's provider joins it.
     */
    public static class Contacts extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) gives an in-memory database, so each provider instance
         * starts empty.
         */
        private SQLiteDatabase db;
        /**
         * Raw contacts are only counted, never stored; ids start at 1 because of the
         * pre-increment.
         */
        private long rawContacts;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // data1 and data2 are the columns StructuredName.DISPLAY_NAME, Event.START_DATE and
            // Event.TYPE name, so the inserts land here.
            db.execSQL("CREATE TABLE d (_id INTEGER PRIMARY KEY, raw_contact_id, mimetype TEXT, data1 TEXT, data2 TEXT)");
            // A row whose raw contact has no name row gets a null display_name.
            db.execSQL("CREATE VIEW data AS SELECT d.*, (SELECT n.data1 FROM d n WHERE n.raw_contact_id = d.raw_contact_id"
                    + " AND n.mimetype = '" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                    + "') AS display_name FROM d");
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            boolean raw = uri.equals(ContactsContract.RawContacts.CONTENT_URI);
            // Data rows get SQLite's row id; if the insert fails, db.insert returns -1 and that is
            // appended.
            return ContentUris.withAppendedId(uri, raw ? ++rawContacts : db.insert("d", null, values));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The Uri is ignored: every query reads the data view, with no grouping.
            return db.query("data", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever removed or changed; both report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity start(Class<? extends Activity> type) {
        // setup() takes the screen through create, start and resume, so its views are ready on
        // return.
        started.add(Robolectric.buildActivity(type).setup());
        return started.get(started.size() - 1).get();
    }

    /** Clicks Ok the given times (an open mode takes one; the screen opens in the cake mode) for the save dialog. */
    private static Dialog saveDialog(Activity cake, int clicks) {
        for (int i = 0; i < clicks; i++) {
            cake.findViewById(R.id.imageViewSave).performClick();
        }
        // The latest dialog is the save dialog only if the clicks passed every open mode.
        return ShadowDialog.getLatestDialog();
    }

    private static View item(RecyclerView list, int position) {
        // Rows exist only after layout; without measure and layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    /** Runs the main looper until the work of other threads has been handled. */
    private static void await(Callable<Boolean> done) throws Exception {
        // At most 200 rounds of 25 ms, about five seconds; the final assertTrue fails the test if
        // the condition never held.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }
}
