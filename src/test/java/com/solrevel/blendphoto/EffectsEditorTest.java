/*
 * Robolectric tests for the effects editor, which is always reached by putting a flat 200×150
 * picture of colour (200,120,40) in the shared bitmap cache, opening the blend editor and letting
 * AdClosedNavigator start MainActivity from it. Each test then works the editor through its views
 * and public fields: saving, the filter dialog, blend tabs and opacity bars, flip and colour
 * fills, overlays with a rewarded unlock, the hand help, stickers, text stickers and online fonts.
 * Remote content comes from HomeScreenTest.database or from a local HTTP server, and tearDown
 * resets that database between tests.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.blend.ui2.AdClosedNavigator;

import com.photoeditor.blendmephotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The effects editor, opened on the blended picture as AdClosedNavigator opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsEditorTest {

    @org.junit.After
    public void tearDown() {
        // Clearing the property and resetting FirebaseDatabase keeps a database set up by one test
        // from being seen by the next.
        System.clearProperty("blendme.database");
        com.google.firebase.database.FirebaseDatabase.reset();
    }

    /**
     * Returns an editor whose picture is known to every test, so pixel checks can use (200,120,40)
     * as the background colour.
     */
    static MainActivity open() throws Exception {
        Bitmap blended = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        blended.eraseColor(Color.rgb(200, 120, 40));
        BlendMeApplication.bitmapCache.put("BlendFinal", blended);
        // The blend editor is opened on a small 60×40 photo only so that the navigator has an
        // activity to start the editor from.
        com.solrevel.blendphoto.backgroundblend.BlendActivity blend = BlendEditorTest.open(PickAndCropTest.photo(60, 40));
        // The picture is put in the cache again after the blend editor has opened, so the editor
        // is handed this flat picture whatever the blend editor left under that key.
        BlendMeApplication.bitmapCache.put("BlendFinal", blended);
        // Ending the ad runs the same navigation the app uses, and the started intent is taken
        // from the blend activity's shadow.
        new AdClosedNavigator(blend).onAdClosed();
        Intent intent = shadowOf(blend).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Moving the main looper clock on by one second runs the editor's delayed start-up posts
        // before a test touches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void opensOnTheBlendedPictureAndSaveOpensTheSaveScreen() throws Exception {
        MainActivity main = open();
        assertNotNull(main.imageEditView);
        StartAppTest.writeScreen(main, "4-effects");
        // Save has to start SaveActivity and leave the result in the cache under SavedFinal.
        shadowOf(main).clickMenuItem(R.id.save);
        HomeScreenTest.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SaveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(BlendMeApplication.bitmapCache.getBitmap("SavedFinal"));
    }

    @Test
    public void filterDialogShowsThumbnailsAndAppliesTheChosenFilter() throws Exception {
        MainActivity main = open();
        // The bitmap is kept so the test can check that applying a filter replaces it with a new
        // object.
        Bitmap before = main.currentBitmap;
        main.findViewById(R.id.llfilter).performClick();
        HomeScreenTest.idle();
        app.effects.FilterDialog dialog = (app.effects.FilterDialog) main.getSupportFragmentManager()
                .findFragmentByTag(app.effects.FilterDialog.class.getName());
        // The test waits for the thumbnail at index 32 to get its background, taken here as the
        // sign that the thumbnails are drawn.
        HomeScreenTest.await(() -> dialog.thumbnails[32].getBackground() != null);
        dialog.thumbnails[3].performClick();
        HomeScreenTest.await(() -> dialog.result != null);
        dialog.getView().findViewById(R.id.Filters_True_Btn).performClick();
        HomeScreenTest.idle();
        assertTrue(main.currentBitmap != before);
        int pixel = main.currentBitmap.getPixel(100, 75);
        // The sample is the centre of the 200×150 picture, where red is 200 and green 120. An
        // unfiltered picture fails, so the chosen filter must bring the two within 2.
        assertEquals(Color.red(pixel), Color.green(pixel), 2);
        StartAppTest.writeScreen(main, "4-effects-filtered");
    }

    /**
     * Draws the edit view into a 20×20 bitmap and reads (5,5), a point inside the blended area, so
     * the sample shows the picture and overlay as they are drawn.
     */
    private static int drawnPixel(MainActivity main) {
        Bitmap drawn = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        main.imageEditView.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(5, 5);
    }

    /**
     * Compares each channel within 3, which allows for rounding in the blend and alpha arithmetic.
     */
    private static void assertColour(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 3);
        assertEquals(Color.green(expected), Color.green(actual), 3);
        assertEquals(Color.blue(expected), Color.blue(actual), 3);
    }

    @Test
    public void eachBlendTabDrawsTheModeItNamesAndBothOpacityBarsRunFromClearToFull() throws Exception {
        MainActivity main = open(); // over a (200,120,40) picture
        Bitmap overlay = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        overlay.eraseColor(Color.rgb(100, 200, 250));
        // A flat (100,200,250) overlay makes every blend mode give a single colour that can be
        // worked out by hand.
        main.editedBitmap = overlay;
        // Full opacity lets the tab checks see the pure blend result.
        main.opacitySeekBar.setProgress(main.opacitySeekBar.getMax());
        String[] names = {"Normal", "Darken", "Multiply", "Lighten", "Screen"};
        // With picture (200,120,40) and overlay (100,200,250): Darken takes the lower channel
        // (100,120,40) and Lighten the higher (200,200,250). Multiply gives 200·100/255≈78,
        // 120·200/255≈94 and 40·250/255≈39. Screen gives 255−55·155/255≈222, 255−135·55/255≈226
        // and 255−215·5/255≈251.
        int[] expected = {Color.rgb(100, 200, 250), Color.rgb(100, 120, 40), Color.rgb(78, 94, 39), Color.rgb(200, 200, 250), Color.rgb(222, 226, 251)};
        for (int i = 0; i < names.length; i++) {
            for (int t = 0; t < main.effectTabs.getTabCount(); t++) {
                // Tabs are found by their text rather than their index, so the test checks that
                // each tab draws the mode it is named for.
                if (names[i].equals(String.valueOf(main.effectTabs.getTabAt(t).getText()))) main.effectTabs.selectTab(main.effectTabs.getTabAt(t));
            }
            assertColour(expected[i], drawnPixel(main));
        }
        main.effectTabs.selectTab(main.effectTabs.getTabAt(0));
        // At opacity 0 only the picture shows.
        main.opacitySeekBar.setProgress(0);
        assertColour(Color.rgb(200, 120, 40), drawnPixel(main));
        main.opacitySeekBar.setProgress(main.opacitySeekBar.getMax() / 2);
        // At half opacity Normal mixes the two colours evenly: (200+100)/2=150, (120+200)/2=160,
        // (40+250)/2=145.
        assertColour(Color.rgb(150, 160, 145), drawnPixel(main));

        // The background bar runs from the picture alone at 0 to the overlay alone at its maximum.
        main.bgSeekBar.setProgress(main.bgSeekBar.getMax());
        assertColour(Color.rgb(100, 200, 250), drawnPixel(main));
        main.bgSeekBar.setProgress(0);
        assertColour(Color.rgb(200, 120, 40), drawnPixel(main));
    }

    @Test
    public void flipMirrorsThePictureAndAColourFillsTheBackground() throws Exception {
        MainActivity main = open();
        Bitmap before = main.currentBitmap;
        // Marking the top-left pixel lets the flip be checked by finding the mark at the
        // top-right, at x = width−1.
        before.setPixel(0, 0, Color.BLUE);
        main.findViewById(R.id.llflip).performClick();
        assertEquals(Color.BLUE, main.currentBitmap.getPixel(before.getWidth() - 1, 0));

        main.findViewById(R.id.llcoloroverlay).performClick();
        HomeScreenTest.idle();
        // The first colour of palette entry 3 is read from the application so the expected fill
        // does not depend on the palette's values.
        int colour = BlendMeApplication.instance.getColors().get(3)[0];
        main.normalRecycler.getLayoutManager().findViewByPosition(3).findViewById(R.id.imageView).performClick();
        assertEquals(colour, main.editedBitmap.getPixel(0, 0));
        main.gradientRecycler.getLayoutManager().findViewByPosition(2).findViewById(R.id.imageView).performClick();
        int[] gradient = BlendMeApplication.instance.getGradientColors().get(2);
        Bitmap filled = main.editedBitmap;
        // A gradient fill is checked at its two corners: the top-left must match the first
        // gradient colour and the bottom-right the second, comparing red within 4.
        assertEquals(Color.red(gradient[0]), Color.red(filled.getPixel(0, 0)), 4);
        assertEquals(Color.red(gradient[1]), Color.red(filled.getPixel(filled.getWidth() - 1, filled.getHeight() - 1)), 4);
        StartAppTest.writeScreen(main, "4-effects-background");

        // The first back press closes the colour panel and keeps the editor open; only the second
        // one finishes it.
        main.onBackPressed();
        assertEquals(android.view.View.INVISIBLE, main.colorPanel.getVisibility());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        HomeScreenTest.await(main::isFinishing);
    }

    @Test
    public void overlaysApplyFreeOnesAndALockedOneUnlocksAfterTheRewardedAd() throws Exception {
        java.io.File dir = java.nio.file.Files.createTempDirectory("overlay").toFile();
        java.io.File image = new java.io.File(dir, "overlay.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each overlay entry points at the same local PNG, and isads marks whether it needs an ad:
        // entry 1 is free and entry 2 is locked.
        String item = "{\"id\":\"%s\",\"url\":\"file://" + image + "?alt=media\",\"turl\":\"file://" + image + "\",\"isads\":%d}";
        HomeScreenTest.database(dir, "{\"BlendMeEffect\":{\"1\":" + String.format(item, "1", 0)
                + ",\"2\":" + String.format(item, "2", 1) + "}}");
        MainActivity main = open();
        app.blend.ui.RewardedAdManager.instance = null;
        PreferenceHelper.putBoolean(main, "IsHelpTheme", true); // the hand help, seen before, would animate for ever
        main.findViewById(R.id.lloverlay).performClick();
        HomeScreenTest.idle();
        androidx.recyclerview.widget.RecyclerView free = main.overlayPagerAdapter.fragmentMap.get(0).getView().findViewById(R.id.rvoverlayimage);
        // Position 1 of the free page is tapped; applying a free overlay must set editedBitmap at
        // once.
        free.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivImage).performClick();
        assertNotNull(main.editedBitmap);

        main.overlayPager.setCurrentItem(1);
        HomeScreenTest.idle();
        app.blend.category.BlendEffectFragment online = (app.blend.category.BlendEffectFragment) main.overlayPagerAdapter.fragmentMap.get(1);
        assertEquals("2", online.adapter.models.get(0).getId());
        assertEquals(1, online.adapter.getItemViewType(0));
        online.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivImage).performClick();
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Choosing to watch the video in the offer dialog runs the rewarded flow, which must save
        // the BlendMeEffect2 flag for the overlay's id.
        offer.findViewById(R.id.llwatchvideo_overlay).performClick();
        main.overlayPager.setCurrentItem(0); // the free tab is open when the ad ends
        HomeScreenTest.idle();
        assertTrue(PreferenceHelper.getBoolean(main, "BlendMeEffect2"));
        assertEquals(2, online.adapter.getItemViewType(0));
        main.overlayPager.setCurrentItem(1);
        HomeScreenTest.idle();
        StartAppTest.writeScreen(main, "4-effects-overlay");

        // Port 0 lets the system choose a free port. The handler serves the PNG so that the
        // unlocked overlay is fetched over HTTP through the downloader.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
        server.createContext("/overlay.png", exchange -> {
            byte[] body = java.nio.file.Files.readAllBytes(image.toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        TemplatesTest.bindDownloader(main);
        try {
            // The locked row's URL is pointed at the local server, and editedBitmap is cleared so
            // the loop below can tell when the download has been applied.
            online.adapter.models.get(0).setUrl("http://localhost:" + server.getAddress().getPort() + "/overlay.png?alt=media");
            main.editedBitmap = null;
            BlendMeApplication.appPaths.effectDir = app.blend.ui.AppUtils.ensureCacheDir(main, "backgrounds/effectPath"); // as the splash sets it
            online.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivImage).performClick();
            // The test waits up to 150 rounds of 100 ms, about 15 seconds, and stops as soon as
            // the overlay is set.
            for (int i = 0; i < 150 && main.editedBitmap == null; i++) {
                HomeScreenTest.idle(); // the downloader's service connects and reports on the main thread
                Thread.sleep(100);
            }
            assertNotNull(main.editedBitmap);
            // The download must be stored in the effect directory under the preference key's name
            // with a .png suffix.
            assertTrue(new java.io.File(BlendMeApplication.appPaths.effectDir, "BlendMeEffect2.png").exists());
        } finally {
            server.stop(0);
            }
    }

    @Test
    public void theHandHelpShowsOnceOverTheEditorAndATapClosesIt() throws Exception {
        MainActivity main = open();
        // as an applied overlay posts it; no frame may run while it shows: the host's animation runner restarts the
        // fingers' endless loop within one frame, for ever
        new app.blend.ui.RefreshEditorTask(main).run();
        main.getSupportFragmentManager().executePendingTransactions();
        // The help is shown in the same container the text editor uses, fl_texteditorfragment.
        androidx.fragment.app.Fragment help = main.getSupportFragmentManager().findFragmentById(R.id.fl_texteditorfragment);
        assertTrue(help instanceof app.blend.category.HandHelpFragment);
        // Showing the help must also record IsHelpTheme, so that it shows only once.
        assertTrue(PreferenceHelper.getBoolean(main, "IsHelpTheme"));
        android.view.View area = help.getView().findViewById(R.id.rl_helpview);
        StartAppTest.writeScreen(main, "4-effects-help");
        // The help area has to fill its container's full height, and the fingers must have a real
        // size.
        assertEquals(main.findViewById(R.id.fl_texteditorfragment).getHeight(), area.getHeight());
        assertTrue(help.getView().findViewById(R.id.img_finger_left).getHeight() > 0);
        // A tap on the area must remove the help, leaving the container empty.
        area.performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(null, main.getSupportFragmentManager().findFragmentById(R.id.fl_texteditorfragment));
    }

    @Test
    public void stickerCategoriesAreCachedAndATappedStickerIsAddedAndRemembered() throws Exception {
        java.io.File dir = java.nio.file.Files.createTempDirectory("sticker").toFile();
        java.io.File image = new java.io.File(dir, "star.png");
        Bitmap star = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        star.eraseColor(Color.YELLOW);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            star.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The database holds one category, Stars, whose only sticker is a local yellow PNG.
        HomeScreenTest.database(dir, "{\"BlendMeSticker\":{\"Category\":{\"a\":{\"cat_id\":\"Stars\",\"title\":\"Stars\",\"order\":1}},"
                + "\"Stars\":{\"1\":{\"image\":\"file://" + image + "\"}}}}");
        MainActivity main = open();
        main.findViewById(R.id.llsticker).performClick();
        HomeScreenTest.idle();
        assertEquals("Stars", main.categories.get(0).getTitle());
        // The fetched categories must also be saved in preferences under CATEGORYDATASTICKER.
        assertEquals("Stars", ((com.solrevel.blendphoto.model.CategoryModel) PreferenceHelper.getList(main, "CATEGORYDATASTICKER").get(0)).getTitle());
        androidx.recyclerview.widget.RecyclerView page = main.stickerPager.getChildAt(0).findViewById(R.id.rvSubCategory);
        HomeScreenTest.await(() -> page.getLayoutManager().findViewByPosition(0) != null);
        page.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivSubCategory).performClick();
        HomeScreenTest.await(() -> main.stickerView != null);
        // A tapped sticker becomes the top child of the editor layout.
        assertEquals(main.stickerView, main.mainTopLayout.getChildAt(main.mainTopLayout.getChildCount() - 1));
        StartAppTest.writeScreen(main, "4-effects-sticker");

        main.findViewById(R.id.ivCloseN).performClick();
        main.findViewById(R.id.llsticker).performClick();
        HomeScreenTest.idle();
        // Once a sticker has been used, reopening the panel puts a Recent page before the fetched
        // categories.
        assertEquals("Recent", main.stickerPagerAdapter.categories.get(0).getTitle());
        assertEquals("Stars", main.stickerPagerAdapter.categories.get(1).getTitle());

        java.util.ArrayList<com.solrevel.blendphoto.model.CategoryModel> refreshed = new java.util.ArrayList<>();
        refreshed.add(new com.google.gson.Gson().fromJson("{\"cat_id\":\"Moons\",\"title\":\"Moons\"}", com.solrevel.blendphoto.model.CategoryModel.class));
        // The cached list is replaced by hand, and the next opening must show Moons, so the pager
        // builds its pages from this cache.
        PreferenceHelper.putList(main, "CATEGORYDATASTICKER", refreshed); // as a later fetch leaves the cache
        main.findViewById(R.id.ivCloseN).performClick();
        main.findViewById(R.id.llsticker).performClick();
        HomeScreenTest.idle();
        assertEquals("Moons", main.stickerPagerAdapter.categories.get(1).getTitle());
    }

    @Test
    public void withoutTheBlendedPictureTheEditorSaysSoAndCloses() {
        // With no BlendFinal in the cache the editor has no picture, so it must show
        // please_try_again and finish.
        BlendMeApplication.bitmapCache.remove("BlendFinal"); // as after the process was restarted
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(main.getString(R.string.please_try_again), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds the text editor by its class-name tag after the queued transaction has run.
     */
    private static app.blend.category.TextEditorFragment textEditor(MainActivity main) {
        HomeScreenTest.idle();
        return (app.blend.category.TextEditorFragment) main.getSupportFragmentManager()
                .findFragmentByTag(app.blend.category.TextEditorFragment.class.getName());
    }

    @Test
    public void textIsAddedAsAStickerAndEditedInPlace() throws Exception {
        // The static field is cleared first so the sticker read below is the one this test adds.
        MainActivity.currentTextSticker = null;
        MainActivity main = open();
        main.findViewById(R.id.lltext).performClick();
        app.blend.category.TextEditorFragment editor = textEditor(main);
        editor.textEditor.setText("Hello");
        editor.getView().findViewById(R.id.ivAddTextSticker).performClick();
        HomeScreenTest.idle();
        app.editor.textsticker.TextStickerView sticker = MainActivity.currentTextSticker;
        assertEquals("Hello", sticker.getText());
        assertEquals(main.mainTopLayout, sticker.getParent());
        int children = main.mainTopLayout.getChildCount();
        StartAppTest.writeScreen(main, "4-effects-text");

        // Tapping the sticker's bottom-left handle, a down then an up at its centre, opens the
        // text editor in edit mode with the sticker's text.
        float x = sticker.bottomLeftHandle.centerX(), y = sticker.bottomLeftHandle.centerY();
        sticker.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        sticker.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        app.blend.category.TextEditorFragment edit = textEditor(main);
        assertTrue(edit.isEditMode);
        assertEquals("Hello", edit.textEditor.getText().toString());
        edit.textEditor.setText("Bye");
        edit.getView().findViewById(R.id.ivAddTextSticker).performClick();
        assertEquals("Bye", sticker.getText());
        // An unchanged child count shows the edit changed the existing sticker rather than adding
        // a new one.
        assertEquals(children, main.mainTopLayout.getChildCount());
    }

    /**
     * Adds a text sticker through the text editor and returns it from
     * MainActivity.currentTextSticker.
     */
    private static app.editor.textsticker.TextStickerView addText(MainActivity main, String text) {
        main.findViewById(R.id.lltext).performClick();
        app.blend.category.TextEditorFragment editor = textEditor(main);
        editor.textEditor.setText(text);
        editor.getView().findViewById(R.id.ivAddTextSticker).performClick();
        HomeScreenTest.idle();
        return MainActivity.currentTextSticker;
    }

    @Test
    public void theDeleteCornerRemovesTheStickerItBelongsTo() throws Exception {
        MainActivity main = open();
        app.editor.textsticker.TextStickerView first = addText(main, "One");
        app.editor.textsticker.TextStickerView second = addText(main, "Two");
        // Drawing the layout once into an off-screen bitmap lays out the stickers' handle
        // rectangles that the touches below aim at.
        main.mainTopLayout.draw(new android.graphics.Canvas(Bitmap.createBitmap(main.mainTopLayout.getWidth(), main.mainTopLayout.getHeight(), Bitmap.Config.ARGB_8888))); // places the handles
        first.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, -500, -500, 0)); // a tap beside it hides its controls
        float sx = second.frame.centerX(), sy = second.frame.centerY();
        second.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_DOWN, sx, sy, 0)); // the second is chosen
        second.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 30, android.view.MotionEvent.ACTION_UP, sx, sy, 0));
        // The delete corner is the top-left handle. A touch on the first sticker's corner must
        // remove that sticker even though the second one is selected.
        float x = first.topLeftHandle.centerX(), y = first.topLeftHandle.centerY();
        first.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(null, first.getParent());
        assertEquals(main.mainTopLayout, second.getParent());
    }

    @Test
    public void onlineFontsAreListedAndASavedOneJoinsTheFontList() throws Exception {
        java.io.File dir = java.nio.file.Files.createTempDirectory("fonts").toFile();
        HomeScreenTest.database(dir, "{\"BlendMeFontNew\":{\"1\":{\"id\":\"1\",\"url\":\"file://" + dir + "/one.ttf?alt=media\",\"turl\":\"file://" + dir + "/one.png\"},"
                + "\"2\":{\"id\":\"2\",\"url\":\"file://" + dir + "/two.ttf?alt=media\",\"turl\":\"file://" + dir + "/two.png\"}}}");
        MainActivity main = open();
        BlendMeApplication.appPaths.fontsDir = app.blend.ui.AppUtils.ensureCacheDir(main, "backgrounds/fonts"); // as the splash sets it
        java.nio.file.Files.copy(main.getAssets().open("fonts/DejaVuSans.ttf"), new java.io.File(BlendMeApplication.appPaths.fontsDir, "1.ttf").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        main.findViewById(R.id.lltext).performClick();
        app.blend.category.TextEditorFragment editor = textEditor(main);
        editor.getView().findViewById(R.id.ivFont).performClick();
        int bundled = main.getResources().getStringArray(R.array.fontcategory).length;
        // The font list holds the bundled font names plus each saved font file, here one.
        assertEquals(bundled + 1, editor.fontAdapter.getItemCount());
        editor.getView().findViewById(R.id.fabOnlineText).performClick();
        HomeScreenTest.idle();
        app.blend.category.OnlineTextFragment online = (app.blend.category.OnlineTextFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_texteditorfragment);
        assertEquals(2, online.adapter.getItemCount());
        androidx.recyclerview.widget.RecyclerView.LayoutManager rows = online.fontList.getLayoutManager();
        // A saved font hides its download label, while one not yet saved shows it.
        assertEquals(android.view.View.INVISIBLE, rows.findViewByPosition(online.adapter.models.indexOf(online.adapter.models.stream().filter(m -> m.getId().equals("1")).findFirst().get())).findViewById(R.id.txtDownload).getVisibility());
        assertEquals(android.view.View.VISIBLE, rows.findViewByPosition(online.adapter.models.indexOf(online.adapter.models.stream().filter(m -> m.getId().equals("2")).findFirst().get())).findViewById(R.id.txtDownload).getVisibility());
    }

    @Test
    public void anOnlineFontDownloadsAndSaysSo() throws Exception {
        java.io.File dir = java.nio.file.Files.createTempDirectory("font").toFile();
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
        // The handler answers with 3000 zero bytes, enough to give the download a file to write.
        server.createContext("/three.ttf", exchange -> {
            byte[] body = new byte[3000];
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        HomeScreenTest.database(dir, "{\"BlendMeFontNew\":{\"3\":{\"id\":\"3\",\"url\":\"http://localhost:" + server.getAddress().getPort()
                + "/three.ttf?alt=media\",\"turl\":\"file://" + dir + "/three.png\"}}}");
        try {
            MainActivity main = open();
            BlendMeApplication.appPaths.fontsDir = app.blend.ui.AppUtils.ensureCacheDir(main, "backgrounds/fonts"); // as the splash sets it
            // Deleting any earlier copy makes the test depend on this download to create 3.ttf.
            new java.io.File(BlendMeApplication.appPaths.fontsDir, "3.ttf").delete();
            main.findViewById(R.id.lltext).performClick();
            textEditor(main).getView().findViewById(R.id.fabOnlineText).performClick();
            HomeScreenTest.idle();
            app.blend.category.OnlineTextFragment online = (app.blend.category.OnlineTextFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_texteditorfragment);
            TemplatesTest.bindDownloader(main);
            online.fontList.getLayoutManager().findViewByPosition(0).findViewById(R.id.txtDownload).performClick();
            // The fontsave toast is the sign that the download has finished; the file must exist
            // and the row's download label must then be hidden.
            TemplatesTest.awaitLong(() -> main.getString(R.string.fontsave).equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
            assertTrue(new java.io.File(BlendMeApplication.appPaths.fontsDir, "3.ttf").exists());
            assertEquals(android.view.View.INVISIBLE, online.fontList.getLayoutManager().findViewByPosition(0).findViewById(R.id.txtDownload).getVisibility());
        } finally {
            server.stop(0);
        }
    }
}
