/*
 * Checks that remote content reaches the app's screens through a ContentServer started fresh for
 * each test and stopped after it. Home's config fetch and the gif and message browsers read their
 * list URLs from MyApplication's URL map, which each test fills from the server's base. Replies
 * arrive on another thread, so every check polls through await, which sleeps and idles the main
 * looper until the callback has run. The Reply listener carries API replies back to the test in
 * the same way, and assertServed asks the server directly whether each named image exists.
 */
package com.cn.welrilia.wwwwww.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.cn.welrilia.wwwwww.api.APIServiceWrapper;
import com.cn.welrilia.wwwwww.api.request.ConfigData;
import com.cn.welrilia.wwwwww.api.request.ConfigResponse;
import com.cn.welrilia.wwwwww.birthdays.model.images.BirthdayImages;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import asdwfeger.gh.dsasa.R;
import contentserver.ContentServer;

/**
 * Remote content through the stand-in content server on loopback: Home's config fetch, and the
 * gif and message browsers.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteContentTest {

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server, so one test's URLs never point at another's data.
        server = ContentServer.start(ContentServer.DATA, 0);
        // Clears the app-wide config left by an earlier test, so Home fetches it again and the URL
        // map is refilled from this server.
        MyApplication.setConfigResponse(null);
    }

    @After
    public void stopServer() {
        // Stopping here, even when the test fails, keeps servers from piling up across tests.
        server.stop();
    }

    @Test
    public void homeConfigFetchFillsTheMap() throws Exception {
        // commit() writes synchronously, so Home already sees this server's base when it is
        // created on the next line.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("content.server", server.getBase()).commit();
        Robolectric.buildActivity(MyHomeNewActivity.class).setup();
        // The fetch replies off the main thread, so the test polls until all 7 ids from
        // config.json are mapped.
        await(() -> MyApplication.getUrlMap().size() == 7);
        // Mapped values are the server base joined to a file name, with id "61" for the gif list
        // and "101" for the sticker list.
        assertEquals(server.getBase() + "/gifs.json", MyApplication.getUrlMap().get("61"));
        assertEquals(server.getBase() + "/stickers.json", MyApplication.getUrlMap().get("101"));
    }

    /** Every list the config names parses in the callers' shape, and names images that are served. */
    @Test
    public void configListsNameServedImages() throws Exception {
        APIServiceWrapper api = APIServiceWrapper.getInstance(RuntimeEnvironment.getApplication());
        Reply<ConfigResponse> config = new Reply<>();
        // getConfig fills the Reply asynchronously, and config.await() below fails the test if the
        // request ended in an ANError.
        api.getConfig(server.getBase() + "/config.json", config);
        for (ConfigData entry : config.await().images) {
            Reply<ArrayList<BirthdayImages>> lists = new Reply<>();
            // Each config entry's linkimage is a list URL, and it is parsed as the ArrayList of
            // BirthdayImages that the callers expect.
            api.getBirthdays(entry.linkimage, lists);
            for (BirthdayImages list : lists.await()) {
                assertServed(list.getDefaultUrl());
                for (String image : list.getImages()) {
                    assertServed(image);
                    // An image must be served both by the path in the list and by the URL
                    // HelperUtils.getFullUrl builds from it.
                    assertServed(HelperUtils.getFullUrl(image));
                }
            }
        }
    }

    @Test
    public void gifBrowserListsCategoriesAndSwitches() throws Exception {
        // The gif list URL is set directly, so this test does not depend on the config fetch.
        MyApplication.getUrlMap().put("61", server.getBase() + "/gifs.json");
        final AppCompatActivity gifs = start(MyGifPhotoActivity.class, null);
        final RecyclerView menu = gifs.findViewById(R.id.recyclerViewMenu);
        // The menu is filled only after the list reply, so the test waits for its three
        // categories; the first, Birthday, opens with 3 images.
        await(() -> menu.getAdapter().getItemCount() == 3);
        assertShows(gifs, "Birthday", 3);

        gifs.findViewById(R.id.imageViewDrawer).performClick();
        // Idling runs the work the click posted, so the drawer is open before a menu row is
        // clicked.
        ShadowLooper.idleMainLooper();
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Clicking row 1 switches to Love, which has 2 images, and marks that row as selected.
        assertShows(gifs, "Love", 2);
        assertTrue(menu.findViewHolderForAdapterPosition(1).itemView.isSelected());
    }

    @Test
    public void messagesBrowserOpensOnItsCategory() throws Exception {
        MyApplication.getUrlMap().put("70", server.getBase() + "/messages.json");
        // The extra "good NIGHT" differs in case from the title "Good night" the screen ends on.
        final AppCompatActivity messages = start(MyMessagesActivity.class, "good NIGHT");
        // The list's adapter is set only once the reply is handled, so a non-null adapter marks
        // the load as done.
        await(() -> ((RecyclerView) messages.findViewById(R.id.rvGif)).getAdapter() != null);
        assertShows(messages, "Good night", 2);
    }

    @Test
    public void serverErrorLeavesTheScreenUsable() throws Exception {
        // none.json is not in the server's data, so the request gets a 404.
        String url = server.getBase() + "/none.json";
        MyApplication.getUrlMap().put("61", url);
        AppCompatActivity gifs = start(MyGifPhotoActivity.class, null);
        await(() -> ShadowToast.getLatestToast() != null);
        // The toast carries the status and the full URL, e.g. "HTTP 404 for <base>/none.json".
        assertEquals("HTTP 404 for " + url, ShadowToast.getTextOfLatestToast());
        assertEquals("Gif", gifs.getSupportActionBar().getTitle());
        gifs.findViewById(R.id.imageViewDrawer).performClick();
        // The drawer's slide moves only while frames are drawn, so settle runs them before the
        // drawer is checked.
        StartTest.settle(gifs);
        assertTrue(((DrawerLayout) gifs.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START));
    }

    /**
     * category may be null, in which case the extra is put with a null value; the activity class
     * must extend AppCompatActivity for the cast.
     */
    private static AppCompatActivity start(Class<? extends Activity> type, String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("category", category);
        return (AppCompatActivity) Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Checks the action bar title against the category shown and the rvGif item count against that
     * category's images.
     */
    private static void assertShows(AppCompatActivity activity, String title, int images) {
        assertEquals(title, activity.getSupportActionBar().getTitle());
        assertEquals(images, ((RecyclerView) activity.findViewById(R.id.rvGif)).getAdapter().getItemCount());
    }

    /** A request's reply, awaited on the main looper; an error fails the test. */
    private static class Reply<T> implements ParsedRequestListener<T> {
        /**
         * Holds either the parsed reply or the ANError, so it is typed Object; it stays null until
         * one of the callbacks runs.
         */
        private Object value;

        @Override
        public void onResponse(T response) {
            value = response;
        }

        @Override
        public void onError(ANError anError) {
            value = anError;
        }

        @SuppressWarnings("unchecked")
        T await() throws Exception {
            // Waits on the main looper, because the listener's callbacks are delivered there.
            RemoteContentTest.await(() -> value != null);
            // The error itself is the failure message, so a failed request shows why it failed.
            assertFalse(String.valueOf(value), value instanceof ANError);
            return (T) value;
        }
    }

    private static void assertServed(String url) throws Exception {
        // Opens a real connection to the server; the URL is used as the failure message so the
        // missing image is named.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, connection.getResponseCode());
        // Every image must come back as image/png, not merely exist.
        assertEquals("image/png", connection.getContentType());
        connection.disconnect();
    }

    /** A server whose sticker list is empty, set as the app's sticker list link (id 101). */
    public static ContentServer serveEmptyStickerList() throws Exception {
        // The data directory holds only stickers.json with the text "[]", so the sticker list
        // parses as empty.
        File data = Files.createTempDirectory("lists").toFile();
        Files.write(new File(data, "stickers.json").toPath(), "[]".getBytes("UTF-8"));
        ContentServer empty = ContentServer.start(data, 0);
        // Overwrites id 101 in the shared URL map; the caller owns the returned server and must
        // stop it.
        MyApplication.getUrlMap().put("101", empty.getBase() + "/stickers.json");
        return empty;
    }

    /** Runs the main looper until the reply from the server's thread has been handled. */
    static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 200 times with 25 ms sleeps, about 5 seconds; each sleep lets the server
        // thread answer and each idle runs the callbacks it posted.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Re-checks after the loop, so a condition that never came true fails here rather than
        // passing silently.
        assertTrue(done.call());
    }
}
