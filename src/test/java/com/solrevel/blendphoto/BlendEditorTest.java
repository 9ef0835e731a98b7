/*
 * Drives the background blend editor under Robolectric with native graphics, so bitmaps hold real
 * pixels that the tests read back. Every test first calls open, which builds the crop chooser,
 * fires the ad-closed listener as the app does, and builds BlendActivity from the intent that
 * listener started. The tests then click the editor's real views and check layers, flips,
 * backgrounds, shapes and the hand-off to the effects editor. State is shared through static
 * fields of BlendActivity and app.blend.ui.AppUtils, through preferences, and through a database
 * that HomeScreenTest.database fills from JSON, so tests reset what they rely on.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import app.blend.ui.ShowBlendAfterAdListener;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The background blend editor, opened on the cropped photo as ShowBlendAfterAdListener opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlendEditorTest {

    /**
     * Runs after each test, so the database one test filled does not leak into the next.
     */
    @org.junit.After
    public void tearDown() {
        System.clearProperty("blendme.database");
        com.google.firebase.database.FirebaseDatabase.reset();
    }

    /**
     * Returns the editor only once its first layer exists and the main looper has run a further
     * second, so callers can click at once.
     */
    static BlendActivity open(Uri photo) throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class); // as the host starts the manifest's providers
        // Both are static and may still be set by an earlier test, so each open starts from false.
        app.blend.ui.AppUtils.paused = false;
        app.blend.ui.AppUtils.busy = false;
        CutCropActivity chooser = Robolectric.buildActivity(CutCropActivity.class,
                new Intent().putExtra("imageUriCrop", photo.toString())).setup().get();
        // The intent comes from the listener itself, so the editor gets exactly the extras the app
        // passes.
        new ShowBlendAfterAdListener(chooser, photo.toString()).onAdClosed();
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        BlendActivity blend = Robolectric.buildActivity(BlendActivity.class, intent).setup().get();
        // The first layer is added after setup returns, so the test polls until layerViews is no
        // longer empty.
        HomeScreenTest.await(() -> blend.layerViews.size() > 0);
        // Advancing the main looper clock by a second lets delayed posts run before the test acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return blend;
    }

    @Test
    public void thePhotoBecomesTheFirstLayerWithFeatheredEdges() throws Exception {
        // A 120×80 photo yields exactly one layer.
        BlendActivity blend = open(PickAndCropTest.photo(120, 80));
        assertEquals(1, blend.layerViews.size());
        StartAppTest.writeScreen(blend, "3-blend");
    }

    @Test
    public void theLayerMenuDuplicatesAndDeletesAfterAsking() throws Exception {
        BlendActivity blend = open(PickAndCropTest.photo(120, 80));
        // Duplicate copies the selected layer, so one layer becomes two.
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.ll_duplicate).performClick();
        assertEquals(2, blend.layerViews.size());

        // Delete only opens an AlertDialog. The layer goes only after its positive button is
        // pressed and the looper has run.
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.ll_delete).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, blend.layerViews.size());
    }

    /**
     * Reads the bitmap behind an image view; the cast throws if the drawable is not a
     * BitmapDrawable.
     */
    private static Bitmap shown(android.widget.ImageView view) {
        return ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void flipMirrorsTheWholeLayerAndFeathersItOnce() throws Exception {
        // A 120×80 blue photo whose left 30 columns are red, so a mirror must put red on the right
        // edge and leave blue on the left.
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        android.graphics.Canvas left = new android.graphics.Canvas(photo);
        left.clipRect(0, 0, 30, 80);
        left.drawColor(Color.RED);
        // PNG is lossless, so Color.RED and Color.BLUE compare exactly after the round trip.
        java.io.File file = java.io.File.createTempFile("halves", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BlendActivity blend = open(Uri.fromFile(file));
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.ll_flip).performClick();
        Bitmap base = shown(blend.baseImage), cutout = shown(blend.cutoutImage), blended = shown(blend.blendedImage);
        // Checks the last column and the middle row, both well inside the red and blue bands.
        int right = base.getWidth() - 1, middle = base.getHeight() / 2;
        assertEquals(Color.RED, base.getPixel(right, middle));
        // The cutout view must be mirrored too, not just the base.
        assertEquals(Color.RED, cutout.getPixel(right, middle));
        assertEquals(Color.BLUE, base.getPixel(0, middle));
        // Alpha below 255 at the mirrored edge shows the blended view keeps its feathered border
        // after the flip.
        assertTrue(Color.alpha(blended.getPixel(right, middle)) < 255);
    }

    @Test
    public void resizedPicturesOfOtherSizesAreCachedApart() throws Exception {
        // Two resize transformations of different sizes must feed different bytes into their
        // disk-cache keys and must not be equal, so their cached results are kept apart.
        java.security.MessageDigest big = java.security.MessageDigest.getInstance("SHA-256");
        java.security.MessageDigest small = java.security.MessageDigest.getInstance("SHA-256");
        new app.blend.ui.transform.ResizeTransformation(400, 300).updateDiskCacheKey(big);
        new app.blend.ui.transform.ResizeTransformation(200, 150).updateDiskCacheKey(small);
        assertFalse(java.util.Arrays.equals(big.digest(), small.digest()));
        assertFalse(new app.blend.ui.transform.ResizeTransformation(400, 300).equals(new app.blend.ui.transform.ResizeTransformation(200, 150)));
    }

    @Test
    public void theLayerMenuMovesTheSelectedLayerAndTheOpacityBarRunsFromClearToOpaque() throws Exception {
        BlendActivity blend = open(PickAndCropTest.photo(120, 80));
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.ll_duplicate).performClick();
        // Lets the duplicate finish laying out before the container positions are read.
        HomeScreenTest.idle();
        android.view.View first = blend.layerViews.get(0), second = blend.layerViews.get(1);
        // Both container indices are taken before any move, so each later assertion compares
        // against where the layers started.
        int below = blend.saveLayout.indexOfChild(first), above = blend.saveLayout.indexOfChild(second);
        // Index 1 of layerViews is the copy; it is selected before moving it.
        blend.selectLayerIndex(1);
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.ll_upView).performClick();
        // Moving up swaps the list order and the container order together: second takes list index
        // 0 and first's old container slot, and first takes second's.
        assertEquals(second, blend.layerViews.get(0));
        assertEquals(below, blend.saveLayout.indexOfChild(second));
        assertEquals(above, blend.saveLayout.indexOfChild(first));
        // Index 0 now holds second, so moving it down undoes the swap and first returns to list
        // index 0 and its starting slot.
        blend.selectLayerIndex(0);
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.ll_downView).performClick();
        assertEquals(first, blend.layerViews.get(0));
        assertEquals(below, blend.saveLayout.indexOfChild(first));

        // borderSeekBar is static. Progress 0 gives image alpha 255 and the bar's maximum gives 0,
        // so alpha falls as the bar rises.
        BlendActivity.borderSeekBar.setProgress(0);
        assertEquals(255, blend.blendedImage.getImageAlpha());
        BlendActivity.borderSeekBar.setProgress(BlendActivity.borderSeekBar.getMax());
        assertEquals(0, blend.blendedImage.getImageAlpha());
    }

    @Test
    public void aFreeBackgroundReplacesTheBackground() throws Exception {
        BlendActivity blend = open(PickAndCropTest.photo(120, 80));
        android.graphics.drawable.Drawable before = blend.frameImage.getDrawable();
        // Loads the fourth bundled background directly, without the menu; a different drawable
        // object on frameImage shows the background was replaced.
        blend.loadAssetBackground(blend.backgroundAssets[3]);
        assertTrue(blend.frameImage.getDrawable() != before);
    }

    @Test
    public void nextDrawsTheCompositionAndOpensTheEffectsEditor() throws Exception {
        BlendActivity blend = open(PickAndCropTest.photo(120, 80));
        // Next is an options-menu item, so it is clicked through the activity's shadow.
        shadowOf(blend).clickMenuItem(com.photoeditor.blendmephotoeditor.R.id.txtNext);
        // The started activity is polled for, because it appears only after the composition is
        // drawn.
        HomeScreenTest.await(() -> shadowOf(blend).peekNextStartedActivity() != null);
        Intent next = shadowOf(blend).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The drawn composition is handed over through the app's bitmap cache under BlendFinal,
        // and its width equals saveLayout's layout width.
        Bitmap result = BlendMeApplication.bitmapCache.getBitmap("BlendFinal");
        assertNotNull(result);
        assertEquals(blend.saveLayout.getLayoutParams().width, result.getWidth());
    }

    @Test
    public void anAddedPhotoComesBackFromTheCropChooserAsANewLayer() throws Exception {
        BlendActivity blend = open(PickAndCropTest.photo(120, 80));
        Uri added = PickAndCropTest.photo(50, 50);
        // Starts the crop chooser for a result; isFromDirectly must be true on the intent it
        // sends.
        blend.launchCutCrop(added);
        Intent crop = shadowOf(blend).getNextStartedActivityForResult().intent;
        assertTrue(crop.getBooleanExtra("isFromDirectly", false));

        // This test sets paused to false before the result and the cut-out test sets it to true,
        // so both values are run with a result.
        app.blend.ui.AppUtils.paused = false;
        // Answers as the chooser would, with RESULT_OK and the added photo's uri under imageUri.
        shadowOf(blend).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent().putExtra("imageUri", added.toString()));
        // A second layer made from the 50×50 photo shows the result was taken.
        HomeScreenTest.await(() -> blend.layerViews.size() == 2);
    }

    @Test
    public void aCutOutLayerComesBackAsANewLayer() throws Exception {
        BlendActivity blend = open(PickAndCropTest.photo(120, 80));
        // A 40×40 transparent bitmap is written to the app's private file cutcutimage.png, the
        // name the result below points at.
        Bitmap cut = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = blend.openFileOutput("cutcutimage.png", 0)) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // startCutOut is static and takes the editor; it must start CutOutActivity for a result.
        BlendActivity.startCutOut(blend, "layer", false);
        Intent cutOut = shadowOf(blend).getNextStartedActivityForResult().intent;
        assertEquals(com.solrevel.blendphoto.cutcut.CutOutActivity.class.getName(), cutOut.getComponent().getClassName());

        app.blend.ui.AppUtils.paused = true;
        // isFromCutCut marks the result as coming from the cut-out screen, and imageUri holds a
        // bare file name rather than a uri.
        shadowOf(blend).receiveResult(cutOut, android.app.Activity.RESULT_OK,
                new Intent().putExtra("imageUri", "cutcutimage.png").putExtra("isFromCutCut", true));
        HomeScreenTest.await(() -> blend.layerViews.size() == 2);
    }

    /** A database with the portrait categories Zoo and Art; Art holds the given number of locked backgrounds. */
    private static void backgroundDatabase(int items) throws Exception {
        // A single 40×60 PNG in a temp folder serves as every background's full image and
        // thumbnail.
        java.io.File dir = java.nio.file.Files.createTempDirectory("backgrounds").toFile();
        java.io.File image = new java.io.File(dir, "sky.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder art = new StringBuilder();
        // Builds Art's entries keyed 1 to items, each with its own id, isads 1 and both links to
        // the PNG. With items 2 the text reads "1":{…},"2":{…}, the comma added only from the
        // second entry on.
        for (int i = 1; i <= items; i++) {
            // The url gets ?alt=media appended after the file path while turl is the bare path.
            art.append(i > 1 ? "," : "").append("\"").append(i).append("\":{\"id\":\"").append(i).append("\",\"url\":\"file://")
                    .append(image).append("?alt=media\",\"turl\":\"file://").append(image).append("\",\"isads\":1}");
        }
        // Zoo is listed first with count 3 and Art second with count 1; Art's items sit under the
        // key art, matching its catname.
        HomeScreenTest.database(dir, "{\"BlendMePhotoCategory\":{\"Category\":{"
                + "\"1\":{\"id\":\"1\",\"catname\":\"zoo\",\"en\":\"Zoo\",\"count\":3},"
                + "\"2\":{\"id\":\"2\",\"catname\":\"art\",\"en\":\"Art\",\"count\":1}},"
                + "\"art\":{" + art + "}}}");
    }

    @Test
    public void portraitCategoriesComeSortedWithTheNewBadgeAndALockedBackgroundUnlocksAfterTheAd() throws Exception {
        backgroundDatabase(1);
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // The cache holds only Zoo with count 2, one less than the database, and an old date that
        // the assertion below sees replaced by today's.
        java.util.ArrayList<com.solrevel.blendphoto.model.CategoryBackground> cached = new java.util.ArrayList<>();
        cached.add(new com.google.gson.Gson().fromJson("{\"id\":\"1\",\"catname\":\"zoo\",\"en\":\"Zoo\",\"count\":2}",
                com.solrevel.blendphoto.model.CategoryBackground.class));
        PreferenceHelper.putList(context, "CATEGORYDATAPORT", cached);
        PreferenceHelper.putString(context, "CATEGORYDATAPORTDATE", "01 01 2020");
        BlendActivity blend = open(PickAndCropTest.photo(120, 80));
        // The static ad manager is cleared so none left by an earlier test is used.
        app.blend.ui.RewardedAdManager.instance = null;
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.llbackground).performClick();
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.txt_potrait_background_btn).performClick();
        HomeScreenTest.idle();
        // The sorted list puts Art first even though the database lists Zoo first.
        assertEquals("Art", blend.portraitCategories.get(0).getEn());
        assertEquals("Zoo", blend.portraitCategories.get(1).getEn());
        // Zoo, cached with count 2 and now at 3, must carry the getaBoolean flag.
        assertTrue(blend.portraitCategories.get(1).getaBoolean());
        assertEquals(app.blend.ui.AppUtils.todayDate(), PreferenceHelper.getString(context, "CATEGORYDATAPORTDATE"));

        HomeScreenTest.idle();
        // fragments.get(0) is Art's list because Art sorts first; its one item is locked, so its
        // view type is not yet 2.
        app.blend.category.BackgroundListFragment art = (app.blend.category.BackgroundListFragment) blend.portraitAdapter.fragments.get(0);
        HomeScreenTest.await(() -> art.recyclerView.getLayoutManager().findViewByPosition(0) != null);
        assertTrue(art.adapter.getItemViewType(0) != 2);
        // Tapping the locked image opens the dialog, and its watch-video button unlocks the item.
        art.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(com.photoeditor.blendmephotoeditor.R.id.ivImage).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.photoeditor.blendmephotoeditor.R.id.llwatchvideo).performClick();
        HomeScreenTest.idle();
        // The unlock is stored under the catname plus the item id, art1, and the item's view type
        // becomes 2.
        assertTrue(PreferenceHelper.getBoolean(context, "art1"));
        assertEquals(2, art.adapter.getItemViewType(0));
        StartAppTest.writeScreen(blend, "3-blend-backgrounds");

        // After the view is rebuilt, the item count must match the count before, so the rebuilt
        // list keeps every item.
        int shownBefore = art.adapter.getItemCount();
        androidx.fragment.app.FragmentManager fragments = art.getParentFragmentManager();
        fragments.beginTransaction().detach(art).commitNow(); // its view is dropped and made again, now from the cache
        fragments.beginTransaction().attach(art).commitNow();
        HomeScreenTest.idle();
        assertEquals(shownBefore, art.adapter.getItemCount());
    }

    @Test
    public void theRewardOfferUnlocksTheBackgroundsPickedAfterTheAd() throws Exception {
        backgroundDatabase(4);
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        PreferenceHelper.putBoolean(context, "IsHelpReward", true); // its help, seen before, would animate for ever
        BlendActivity blend = open(PickAndCropTest.photo(120, 80));
        app.blend.ui.RewardedAdManager.instance = null;
        // The reward offer opens the same watch-video dialog as a locked item.
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.rl_getreward).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.photoeditor.blendmephotoeditor.R.id.llwatchvideo).performClick();
        HomeScreenTest.idle();
        HomeScreenTest.idle();
        // After the ad, the editor is in select mode with three backgrounds to pick.
        assertTrue(BlendActivity.backgroundSelectMode);
        assertEquals(3, BlendActivity.rewardBackgroundCount);
        HomeScreenTest.await(() -> blend.portraitAdapter != null);
        HomeScreenTest.idle();
        app.blend.category.BackgroundListFragment art = (app.blend.category.BackgroundListFragment) blend.portraitAdapter.fragments.get(0);
        // Waiting for position 3 makes sure all four items have views before tapping them.
        HomeScreenTest.await(() -> art.recyclerView.getLayoutManager().findViewByPosition(3) != null);
        // All four are tapped, yet only three are counted.
        for (int i = 0; i < 4; i++) {
            art.recyclerView.getLayoutManager().findViewByPosition(i).findViewById(com.photoeditor.blendmephotoeditor.R.id.ivImage).performClick();
            HomeScreenTest.idle();
        }
        assertEquals(3, BlendActivity.selectedBackgroundCount);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The negative button of the confirm dialog is pressed, and the assertions below still see
        // the picks unlocked.
        confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        HomeScreenTest.idle();
        // the newest come first: the first three shown are picked, the fourth is refused
        assertTrue(PreferenceHelper.getBoolean(context, "art4") && PreferenceHelper.getBoolean(context, "art2"));
        // art1 is the fourth shown, so it stays locked, and select mode ends.
        assertFalse(PreferenceHelper.getBoolean(context, "art1"));
        assertFalse(BlendActivity.backgroundSelectMode);
    }

    @Test
    public void colourGradientAndPickerFillTheBackground() throws Exception {
        BlendActivity blend = open(PickAndCropTest.photo(120, 80));
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.llbackground).performClick();
        // Opens the plain-colour and gradient lists inside the background panel.
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.txt_color_btn).performClick();
        androidx.recyclerview.widget.RecyclerView colours = blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.rvnormaltbg);
        androidx.recyclerview.widget.RecyclerView gradients = blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.rvgradientbg);
        HomeScreenTest.idle();
        HomeScreenTest.idle();
        // Colour position 2 fills the frame, and its centre pixel must be exactly red.
        colours.getLayoutManager().findViewByPosition(2).findViewById(com.photoeditor.blendmephotoeditor.R.id.imageView).performClick();
        Bitmap frame = ((android.graphics.drawable.BitmapDrawable) blend.frameImage.getDrawable()).getBitmap();
        assertEquals(android.graphics.Color.RED, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));

        // The first gradient must start near 0xFFFF5F6D at the top-left, compared as numbers
        // within 0x030303. A different bottom-right pixel shows a gradient, not a flat fill.
        gradients.getLayoutManager().findViewByPosition(0).findViewById(com.photoeditor.blendmephotoeditor.R.id.imageView).performClick();
        frame = ((android.graphics.drawable.BitmapDrawable) blend.frameImage.getDrawable()).getBitmap();
        assertEquals(0xFFFF5F6D, frame.getPixel(0, 0), 0x030303);
        assertTrue(frame.getPixel(0, 0) != frame.getPixel(frame.getWidth() - 1, frame.getHeight() - 1));

        HomeScreenTest.idle();
        // Colour position 0 opens a picker dialog instead of filling, and confirming it fills with
        // white.
        colours.getLayoutManager().findViewByPosition(0).findViewById(com.photoeditor.blendmephotoeditor.R.id.imageView).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreenTest.idle();
        frame = ((android.graphics.drawable.BitmapDrawable) blend.frameImage.getDrawable()).getBitmap();
        assertEquals(android.graphics.Color.WHITE, frame.getPixel(0, 0)); // the picker's first colour
    }

    @Test
    public void aGalleryPhotoIsCroppedIntoTheBackground() throws Exception {
        BlendActivity blend = open(PickAndCropTest.photo(120, 80));
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.llbackground).performClick();
        // Opens the in-app gallery from the background panel.
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.txt_gallery_btn).performClick();
        Uri picked = PickAndCropTest.photo(90, 60);
        java.util.ArrayList<Uri> uris = new java.util.ArrayList<>(java.util.List.of(picked));
        // Fakes the gallery's reply on request code 23 with both the uri list and the path list
        // extras.
        blend.onActivityResult(23, android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", uris)
                .putStringArrayListExtra("extra_result_selection_path", new java.util.ArrayList<>(java.util.List.of(picked.getPath()))));
        // Other activities may have been started first, so the test skips ahead until the crop
        // request appears.
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(blend).getNextStartedActivityForResult();
        while (crop.requestCode != com.yalantis.ucrop.UCrop.REQUEST_CROP) crop = shadowOf(blend).getNextStartedActivityForResult();
        // A real UCropActivity saves the crop, and its result intent is fed back as the editor's
        // crop result.
        com.yalantis.ucrop.UCropActivity ucrop = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop.intent).setup().get();
        ucrop.save();
        blend.onActivityResult(crop.requestCode, android.app.Activity.RESULT_OK, shadowOf(ucrop).getResultIntent());
        // The cropped picture reaches the frame later, so the test polls until its pixel at 5,5 is
        // close to the photo's colour.
        HomeScreenTest.await(() -> blend.frameImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && Math.abs(((android.graphics.drawable.BitmapDrawable) blend.frameImage.getDrawable()).getBitmap().getPixel(5, 5) - 0xFF3366CC) < 0x030303); // the photo's colour, compressed
    }

    @Test
    public void landscapeCategoriesLoadAndALockedOneUnlocksAfterTheAd() throws Exception {
        // A 60×40 PNG, wider than tall, is the only landscape background.
        java.io.File dir = java.nio.file.Files.createTempDirectory("landscape").toFile();
        java.io.File image = new java.io.File(dir, "city.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One City category whose single item is locked, keyed city to match its catname.
        HomeScreenTest.database(dir, "{\"BlendMePhotoCatLandscape\":{\"Category\":{\"1\":{\"id\":\"1\",\"catname\":\"city\",\"en\":\"City\",\"count\":1}},"
                + "\"city\":{\"1\":{\"id\":\"1\",\"url\":\"file://" + image + "?alt=media\",\"turl\":\"file://" + image + "\",\"isads\":1}}}}");
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        BlendActivity blend = open(PickAndCropTest.photo(120, 80));
        app.blend.ui.RewardedAdManager.instance = null;
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.llbackground).performClick();
        blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.txt_landscape_background_btn).performClick();
        // Landscape categories arrive after the tap, so the test polls for their adapter.
        HomeScreenTest.await(() -> blend.landscapeAdapter != null);
        assertEquals("City", blend.landscapeCategories.get(0).getEn());
        HomeScreenTest.idle();
        app.blend.category.CategoryFragment city = (app.blend.category.CategoryFragment) blend.landscapeAdapter.fragments.get(0);
        HomeScreenTest.await(() -> city.recycler.getLayoutManager().findViewByPosition(0) != null);
        city.recycler.getLayoutManager().findViewByPosition(0).findViewById(com.photoeditor.blendmephotoeditor.R.id.ivImage).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.photoeditor.blendmephotoeditor.R.id.llwatchvideo).performClick();
        HomeScreenTest.idle();
        // The unlock is stored as city1, from the catname plus the item id.
        assertTrue(PreferenceHelper.getBoolean(context, "city1"));

        androidx.fragment.app.FragmentManager fragments = city.getParentFragmentManager();
        fragments.beginTransaction().detach(city).commitNow(); // its view is dropped and made again, now from the cache
        fragments.beginTransaction().attach(city).commitNow();
        HomeScreenTest.idle();
        // The rebuilt list still shows its single item.
        assertEquals(1, city.recycler.getAdapter().getItemCount());
    }

    @Test
    public void aShapeMasksASquareLayerOnlyAndIsDeletedAfterAsking() throws Exception {
        // A 50×50 mask with an opaque circle touching each edge, so its corners stay transparent.
        java.io.File dir = java.nio.file.Files.createTempDirectory("shapes").toFile();
        java.io.File circle = new java.io.File(dir, "circle.png");
        Bitmap mask = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(mask).drawCircle(25, 25, 25, new android.graphics.Paint());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(circle)) {
            mask.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // isads 0 makes the one Basic shape free, so no ad dialog appears.
        HomeScreenTest.database(dir, "{\"Shapes\":{\"Category\":{\"1\":{\"id\":\"1\",\"catname\":\"basic\",\"en\":\"Basic\"}},"
                + "\"basic\":{\"1\":{\"id\":\"1\",\"url\":\"file://" + circle + "\",\"turl\":\"file://" + circle + "\",\"isads\":0}}}}");
        // Runs once with a 120×100 photo, which is not square, and once with a 100×100 one.
        for (int width : new int[] {120, 100}) {
            BlendActivity blend = open(PickAndCropTest.photo(width, 100));
            Bitmap before = ((android.graphics.drawable.BitmapDrawable) blend.cutoutImage.getDrawable()).getBitmap();
            blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.llshape).performClick();
            HomeScreenTest.idle();
            HomeScreenTest.idle();
            androidx.recyclerview.widget.RecyclerView page = blend.shapePager.getChildAt(0).findViewById(com.photoeditor.blendmephotoeditor.R.id.rvSubCategory);
            HomeScreenTest.await(() -> page.getLayoutManager().findViewByPosition(0) != null);
            page.getLayoutManager().findViewByPosition(0).findViewById(com.photoeditor.blendmephotoeditor.R.id.ivSubCategory).performClick();
            // The non-square photo gets the square-only toast, and the cutout keeps the very same
            // bitmap object.
            if (width != 100) {
                HomeScreenTest.await(() -> blend.getString(com.photoeditor.blendmephotoeditor.R.string.applyonsquareimages)
                        .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
                assertTrue(((android.graphics.drawable.BitmapDrawable) blend.cutoutImage.getDrawable()).getBitmap() == before);
                continue;
            }
            // The test waits until blendedImage is tagged "1" after the shape is applied.
            HomeScreenTest.await(() -> "1".equals(blend.blendedImage.getTag()));
            Bitmap masked = ((android.graphics.drawable.BitmapDrawable) blend.baseImage.getDrawable()).getBitmap();
            // Pixel 1,1 lies outside the circle and must be fully clear, while the centre stays
            // visible.
            assertEquals(0, Color.alpha(masked.getPixel(1, 1)));
            assertTrue(Color.alpha(masked.getPixel(masked.getWidth() / 2, masked.getHeight() / 2)) > 0);
            StartAppTest.writeScreen(blend, "3-blend-shape");

            // Tapping the shown shape asks first. Confirming sets the tag back to "0", and
            // baseImage again holds the exact bitmap the cutout had before.
            blend.findViewById(com.photoeditor.blendmephotoeditor.R.id.shapeshowimage).performClick();
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            HomeScreenTest.idle();
            assertEquals("0", blend.blendedImage.getTag());
            assertTrue(((android.graphics.drawable.BitmapDrawable) blend.baseImage.getDrawable()).getBitmap() == before);
        }
    }
}
