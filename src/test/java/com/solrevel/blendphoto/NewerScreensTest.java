/*
 * Starts app screens directly by their intents, each built with the extras it reads, and checks
 * what each one shows, stores or starts next. The two crop tests share cropAfterTapping, which
 * clicks ratio presets, saves, and reads the result back from the application's bitmap cache under
 * "cutcrop". The gallery test registers the nested Photos provider as a fake media store before
 * the gallery activity queries it. HomeScreenTest.idle and await settle the looper, and
 * PickAndCropTest.photo makes the image files.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.activity.CropActivity;
import com.solrevel.blendphoto.activity.LanguageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The newer version's screens that nothing in the program starts, each started with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class NewerScreensTest {

    @Test
    public void unsubscribeShowsThePlayHelpPageAndBackLeaves() {
        // The page shows a web view whose last loaded address is checked by prefix only; back
        // through the dispatcher must finish the activity.
        UnsubscribeActivity page = Robolectric.buildActivity(UnsubscribeActivity.class).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://support.google.com/googleplay/answer/7018481"));
        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void languageListMarksTheSavedLanguageAndDoneSavesTheNewChoice() {
        // "fr" is stored under "local" before launch, so the list opens with French marked as the
        // selected item.
        PreferenceHelper.putString(org.robolectric.RuntimeEnvironment.getApplication(), "local", "fr");
        LanguageListActivity languages = Robolectric.buildActivity(LanguageListActivity.class).setup().get();
        RecyclerView list = languages.findViewById(R.id.language_list_rv_template_feed);
        language.LanguageAdapter adapter = (language.LanguageAdapter) list.getAdapter();
        assertEquals(24, adapter.getItemCount());
        assertEquals("fr", adapter.getSelectedItem().code);
        HomeScreenTest.idle();
        // Idling first lets the list lay out rows so that findViewByPosition can return position
        // 3. Saving must then write its code under both "local" and "selected_local", set the
        // locale-changed flag and switch the activity's configuration locale.
        list.getLayoutManager().findViewByPosition(3).performClick(); // Deutsch
        languages.findViewById(R.id.ll_save).performClick();
        assertEquals("de", PreferenceHelper.getString(languages, "local"));
        assertEquals("de", PreferenceHelper.getString(languages, "selected_local"));
        assertTrue(utils.AppUtils.isLocaleChanged);
        assertEquals("de", languages.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(languages.isFinishing());
    }

    /**
     * Taps each preset position in the order given, idling after every tap so the crop view
     * applies it. It then saves, asserts RESULT_OK and finishing, and returns the bitmap the save
     * step left in the cache under "cutcrop".
     */
    private static android.graphics.Bitmap cropAfterTapping(CropActivity crop, int... ratios) {
        RecyclerView presets = crop.findViewById(R.id.recycler_view_ratio_activity);
        HomeScreenTest.idle();
        for (int position : ratios) {
            presets.getLayoutManager().findViewByPosition(position).performClick();
            HomeScreenTest.idle();
        }
        crop.findViewById(R.id.ll_save).performClick();
        HomeScreenTest.idle();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        return BlendMeApplication.bitmapCache.getBitmap("cutcrop");
    }

    @Test
    public void cropRotatesAndCropsTheEditedPictureToTheChosenRatio() {
        // A 200×100 bitmap is placed in the cache and the screen is opened with isFromEdit, so it
        // crops this cached picture rather than one loaded from a URI.
        BlendMeApplication.bitmapCache.put("cutcrop", android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new android.content.Intent().putExtra("isFromEdit", true)).setup().get();
        // Rotating by 90 degrees makes the picture 100×200; the 4:3 preset then keeps width 100
        // and height 100×3/4 = 75.
        crop.findViewById(R.id.relativeLayouRotate90).performClick();
        android.graphics.Bitmap cropped = cropAfterTapping(crop, 4); // 4:3 on the now upright picture
        assertEquals(100, cropped.getWidth());
        assertEquals(75, cropped.getHeight());
    }

    @Test
    public void cropOfAPhotoByUriIsFreeAgainAfterTheFreePreset() throws Exception {
        android.net.Uri photo = PickAndCropTest.photo(90, 60);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new android.content.Intent().putExtra("imageUri", photo.toString())).setup().get();
        // Loading by URI finishes later than setup, so the test waits until the loading overlay is
        // gone before tapping presets.
        HomeScreenTest.await(() -> crop.findViewById(R.id.relative_layout_loading).getVisibility() == View.GONE);
        // Position 1 (1:1) alone would crop 90×60 down to 60×60; tapping position 0 (free)
        // afterwards must lift the ratio, so the whole 90×60 picture comes back.
        android.graphics.Bitmap cropped = cropAfterTapping(crop, 1, 0); // 1:1, then free
        assertEquals(90, cropped.getWidth());
        assertEquals(60, cropped.getHeight());
    }

    @Test
    public void purchaseInfoLinksThePolicyTermsAndTheCancelPage() {
        com.solrevel.blendphoto.inapppurchase.PurchaseInfoActivity info =
                Robolectric.buildActivity(com.solrevel.blendphoto.inapppurchase.PurchaseInfoActivity.class).setup().get();
        android.widget.TextView text = info.findViewById(R.id.txt_privacypolicy);
        // The spans are taken as policy first and terms second, and the text under each
        // ClickableSpan must equal the matching string resource.
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        android.text.style.ClickableSpan[] links = spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class);
        assertEquals(info.getString(R.string.privacypolicy), spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertEquals(info.getString(R.string.termsofservice), spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());
        // The terms link starts a screen whose "title" extra is expected to be "t".
        links[1].onClick(text);
        assertEquals("t", shadowOf(info).getNextStartedActivity().getStringExtra("title"));
        info.findViewById(R.id.txt_cancel_subscription).performClick();
        assertEquals(UnsubscribeActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        info.findViewById(R.id.close_icon).performClick();
        assertTrue(info.isFinishing());
    }

    /** The device's media store: the photos made by the test, in the album "Camera". */
    public static class Photos extends android.content.ContentProvider {
        /**
         * Holds the test photos' paths, filled in by the gallery test before the provider is
         * registered; each path becomes one cursor row.
         */
        static final java.util.List<String> paths = new java.util.ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor uses whatever projection the caller passes, but each row is filled with
            // the path first and "Camera" second, so it assumes a two-column projection in that
            // order. Selection, arguments and sort order are ignored.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (String path : paths) cursor.addRow(new Object[]{path, "Camera"});
            return cursor;
        }

        /**
         * The remaining provider methods do nothing: creation reports success, and writes report
         * nothing changed.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void galleryListsTheDevicePhotosAndNextOpensTheCropChooserWithTheTickedOne() throws Exception {
        Photos.paths.add(PickAndCropTest.photo(30, 30).getPath());
        Photos.paths.add(PickAndCropTest.photo(40, 40).getPath());
        // The later timestamp on the second photo puts it at grid position 0, so position 1 is the
        // first path added.
        new java.io.File(Photos.paths.get(0)).setLastModified(1_000_000L);
        new java.io.File(Photos.paths.get(1)).setLastModified(2_000_000L); // newer: shown first
        // Registered under the "media" authority so the gallery's media queries reach Photos;
        // READ_MEDIA_IMAGES is granted so the gallery loads photos instead of showing its
        // permission layout.
        Robolectric.setupContentProvider(Photos.class, "media");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        com.solrevel.blendphoto.customgallery.MyGalleryActivity gallery =
                Robolectric.buildActivity(com.solrevel.blendphoto.customgallery.MyGalleryActivity.class).setup().get();
        // The test waits for an adapter holding both photos; the folder list then holds one entry
        // for all photos plus one for the "Camera" album.
        HomeScreenTest.await(() -> gallery.photoGrid.getAdapter() != null && gallery.photoGrid.getAdapter().getItemCount() == 2);
        assertEquals(2, gallery.folderAdapter.getItemCount()); // All, Camera
        // Next stays disabled until a photo is ticked.
        assertTrue(!gallery.nextButton.isEnabled());
        HomeScreenTest.idle();
        gallery.photoGrid.getLayoutManager().findViewByPosition(1).performClick(); // the older photo
        assertTrue(gallery.nextButton.isEnabled());
        gallery.nextButton.performClick();
        android.content.Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CutCropActivity.class.getName(), next.getComponent().getClassName());
        // The crop chooser receives the ticked photo's plain file path, not a file URI.
        assertEquals(Photos.paths.get(0), next.getStringExtra("imageUriCrop"));
    }

    @Test
    public void galleryWithoutThePermissionAsksForItAndOffersTheSettingsWhenDenied() {
        com.solrevel.blendphoto.customgallery.MyGalleryActivity gallery =
                Robolectric.buildActivity(com.solrevel.blendphoto.customgallery.MyGalleryActivity.class, new android.content.Intent().putExtra("typeClick", 1)).setup().get();
        // Without READ_MEDIA_IMAGES granted, the permission layout shows; the request raised by
        // the grant button uses request code 1.
        assertEquals(View.VISIBLE, gallery.permissionLayout.getVisibility());
        gallery.findViewById(R.id.grant_access_button).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // A denial raises a dialog whose positive button leads to the app's settings page.
        gallery.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreenTest.idle();
        android.content.Intent settings = shadowOf(gallery).getNextStartedActivity();
        // Started intents are queued, so earlier ones, including the permission request, are
        // drained until the application-details settings action appears; the permission layout
        // must still be visible afterwards.
        while (!android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(gallery).getNextStartedActivity(); // past the permission request
        }
        assertEquals(View.VISIBLE, gallery.permissionLayout.getVisibility());
    }

    @Test
    public void aPhotoPickedToEditIsHandedToTheEffectsEditor() throws Exception {
        String photo = PickAndCropTest.photo(30, 20).getPath();
        // Given a photo path and isFrom "Edit", the editor forwards to MainActivity and caches the
        // decoded picture under "BlendFinal", whose width of 30 matches the file.
        com.solrevel.blendphoto.editor.activities.BlendEditorActivity editor = Robolectric.buildActivity(
                com.solrevel.blendphoto.editor.activities.BlendEditorActivity.class,
                new android.content.Intent().putExtra("KEY_SELECTED_PHOTOS", photo).putExtra("isFrom", "Edit")).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(30, BlendMeApplication.bitmapCache.getBitmap("BlendFinal").getWidth());
    }
}
