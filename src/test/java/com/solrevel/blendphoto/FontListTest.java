/*
 * Drives the font picker screen against a local HTTP server that serves a fonts.json list and font
 * files from a temporary folder. Each test writes the list with serve and starts the screen
 * through Robolectric. It then waits with HomeScreenTest's helpers while the screen's loader
 * threads call back on the main looper. The tests cover categories becoming tabs, a font download
 * into the fonts folder, the offline and empty cases with retry, and the day-long preference cache
 * kept under CATEGORYDATAFONT and its date.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.fragment.FontListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import fontlist.FontPageFragment;

/** The font list, fed by the backend stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class FontListTest {
    /**
     * Two categories: "Script" holds the single font "Hand" with id f1, and "Bold" is empty. The
     * font's url names files/f1.ttf on the same port the server is started with, and setUp writes
     * that file.
     */
    private static final String FONTS = "[{\"name\":\"Script\",\"fonts\":[{\"id\":\"1\",\"_id\":\"f1\",\"name\":\"Hand\","
            + "\"url\":\"http://localhost:8765/files/f1.ttf?alt=media\"}]},{\"name\":\"Bold\",\"fonts\":[]}]";
    private File data;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // A fresh folder for each test, so one test's fonts.json or font file never carries into
        // another.
        data = Files.createTempDirectory("backend").toFile();
        new File(data, "files").mkdir();
        Files.write(new File(data, "files/f1.ttf").toPath(), "font bytes".getBytes());
        BlendMeApplication.appPaths.fontsDir = app.blend.ui.AppUtils.ensureCacheDir(RuntimeEnvironment.getApplication(), "fonts"); // as the splash sets it
    }

    @After
    public void tearDown() {
        // Null when serve was never called; stopping the server frees the port for the next test's
        // server.
        if (backend != null) backend.stop();
    }

    private void serve(String fonts) throws Exception {
        // The list is rewritten on every call, but the server is created only once, so a later
        // serve just changes what the running server returns.
        Files.write(new File(data, "fonts.json").toPath(), fonts.getBytes());
        if (backend == null) backend = new BackendServer(data, 8765).start();
    }

    private static TabLayout tabs(FontListFragment list) {
        return list.findViewById(R.id.tab_layout);
    }

    @Test
    public void fontCategoriesComeFromTheBackendAsTabsAndAFontDownloadsIntoTheFontsFolder() throws Exception {
        serve(FONTS);
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "CountryCode", "IN");
        FontListFragment list = Robolectric.buildActivity(FontListFragment.class).setup().get();
        // The categories arrive from a loader thread, so the test polls until both tabs exist
        // instead of checking at once.
        HomeScreenTest.await(() -> tabs(list).getTabCount() == 2);
        assertEquals("Script", tabs(list).getTabAt(0).getText());
        assertEquals("Bold", tabs(list).getTabAt(1).getText());
        // The request body carries the country code stored just before the screen was built.
        assertTrue(backend.lastRequest.contains("\"country\":\"IN\""));
        assertTrue(PreferenceHelper.getString(list, "CATEGORYDATAFONT").contains("\"data\""));

        HomeScreenTest.idle();
        // The first category's page, found by the tag f0, lists the Script fonts, so its row 0 is
        // Hand.
        FontPageFragment page = (FontPageFragment) list.getSupportFragmentManager().findFragmentByTag("f0");
        View row = page.binding.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("Hand", ((TextView) row.findViewById(R.id.txt_font_name)).getText().toString());
        TemplatesTest.bindDownloader(list);
        row.findViewById(R.id.txtDownload).performClick();
        File font = new File(BlendMeApplication.appPaths.fontsDir, "f1.ttf");
        // Waits up to 150 rounds of 100 ms, about 15 seconds, for the toast that follows the
        // download; the assertions below check the result either way.
        for (int i = 0; i < 150 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
            HomeScreenTest.idle(); // the downloader's service connects and reports on the main thread
            Thread.sleep(100);
        }
        HomeScreenTest.idle();
        // Once the file is saved, row 0 hides its download button, and the saved bytes must match
        // what setUp wrote.
        assertEquals(View.INVISIBLE, page.binding.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.txtDownload).getVisibility());
        assertEquals("font bytes", new String(Files.readAllBytes(font.toPath())));
        assertEquals("Hand", list.selectedFontItem.name);

        list.findViewById(R.id.close_icon).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void noBackendShowsRetryAndAnEmptyListShowsTheBackendsMessage() throws Exception {
        FontListFragment list = Robolectric.buildActivity(FontListFragment.class).setup().get();
        View error = list.findViewById(R.id.ic_error_view);
        TextView message = list.findViewById(R.id.txt_error_message);
        // No serve call has run yet, so no server listens and the request fails, which shows the
        // error view with the no-internet text.
        HomeScreenTest.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.internetmesage), message.getText().toString());

        // An empty array is a valid reply with no categories: after retry the screen shows "No
        // data found", keeps the error view visible and has no tabs.
        serve("[]");
        list.findViewById(R.id.buttonretry).performClick();
        HomeScreenTest.await(() -> message.getText().toString().equals("No data found"));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(0, tabs(list).getTabCount());
    }

    @Test
    public void freshCachedFontsNeedNoRequestAndStaleOnesAreFetchedAgain() throws Exception {
        serve(FONTS);
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The cached response has the shape of a server reply: a message, plus an encrypted
        // category list under "data" with one category named Cached.
        String cached = "{\"message\":\"ok\",\"data\":\"" + utils.AppUtils.encryptBody("[{\"name\":\"Cached\",\"fonts\":[]}]") + "\"}";
        PreferenceHelper.putString(context, "CATEGORYDATAFONT", cached);
        PreferenceHelper.putString(context, "CATEGORYDATAFONTDATE", app.blend.ui.AppUtils.todayDate());
        FontListFragment fresh = Robolectric.buildActivity(FontListFragment.class).setup().get();
        // With today's date stored beside it, the cache is used as is: the tab exists at once
        // without waiting, and the server records no request.
        assertEquals("Cached", tabs(fresh).getTabAt(0).getText());
        assertNull(backend.lastRequest);

        // An old date marks the cache stale, so the next screen fetches the two served categories
        // and stores today's date again.
        PreferenceHelper.putString(context, "CATEGORYDATAFONTDATE", "01 01 2020");
        FontListFragment stale = Robolectric.buildActivity(FontListFragment.class).setup().get();
        HomeScreenTest.await(() -> tabs(stale).getTabCount() == 2);
        assertEquals("Script", tabs(stale).getTabAt(0).getText());
        assertEquals(app.blend.ui.AppUtils.todayDate(), PreferenceHelper.getString(context, "CATEGORYDATAFONTDATE"));
    }
}
