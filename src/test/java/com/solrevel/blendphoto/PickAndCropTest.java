/*
 * Follows a photo from its source to the blend editor. BlendStartActivity opens the picker or the
 * camera, and CutCropActivity receives the image as "imageUriCrop". CutCropActivity hands the
 * image to the uCrop screen and forwards the cropped output either to BlendActivity or back to its
 * caller. Results from other screens are injected by calling onActivityResult directly with the
 * request codes the screens use. The static photo helper writes a solid PNG to a temp file and is
 * reused by the other test classes for every picture they need.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.photoeditor.blendmephotoeditor.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** A photo is picked on the home screen, then cropped (or cut out) before the blend editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickAndCropTest {

    /**
     * Writes a width×height bitmap of one opaque colour as lossless PNG to a new temp file and
     * returns its file URI, so callers can check crop sizes against the dimensions they chose.
     */
    static Uri photo(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void galleryPickOpensTheCropChooserWithThePhoto() throws Exception {
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        home.findViewById(R.id.rl_blend_gallery).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals("com.zhihu.matisse.ui.MatisseActivity", picker.getComponent().getClassName());

        Uri uri = photo(60, 40);
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(uri);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(uri.getPath());
        Intent picked = new Intent().putParcelableArrayListExtra("extra_result_selection", uris)
                .putStringArrayListExtra("extra_result_selection_path", paths);
        // Request code 23 is the one the home screen accepts for the picker result; both the URI
        // list and the path list are supplied under the picker's extra names.
        home.onActivityResult(23, Activity.RESULT_OK, picked);
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CutCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(uri.toString(), crop.getStringExtra("imageUriCrop"));
    }

    @Test
    public void cameraPhotoOpensTheCropChooser() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Cleared so the home screen creates its own chooser instead of keeping one left in the
        // static field by an earlier test.
        app.blend.ui.AppUtils.mediaChooser = null;
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        home.findViewById(R.id.rl_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());

        // The camera click created the target file in the cache's EasyImage folder; three
        // arbitrary bytes make it non-empty, and a null result intent is enough because the file
        // itself is the output.
        File taken = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "EasyImage").listFiles()[0];
        try (FileOutputStream out = new FileOutputStream(taken)) {
            out.write(new byte[]{1, 2, 3});
        }
        home.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CutCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(taken).toString(), crop.getStringExtra("imageUriCrop"));
    }

    @Test
    public void cropWritesTheChosenRatioAndOpensTheBlendEditor() throws Exception {
        Uri uri = photo(300, 200);
        Intent open = new Intent().putExtra("imageUriCrop", uri.toString());
        CutCropActivity chooser = Robolectric.buildActivity(CutCropActivity.class, open).setup().get();

        // The crop option starts uCrop for a result with UCrop.REQUEST_CROP; the test builds that
        // activity from the same intent and drives it directly.
        chooser.findViewById(R.id.llcrop).performClick();
        ShadowActivity.IntentForResult cropIntent = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, cropIntent.requestCode);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent.intent).setup().get();
        // A 1:1 ratio on a 300×200 source keeps the full height, so the saved crop is 200×200.
        crop.selectRatio(new AspectRatio(null, 1, 1));
        crop.save();
        Intent result = shadowOf(crop).getResultIntent();
        Bitmap cropped = BitmapFactory.decodeFile(UCrop.getOutput(result).getPath());
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());

        // Feeding uCrop's result back makes the chooser start BlendActivity after a second, with
        // the output URI string as "imageUri".
        chooser.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, result);
        idle();
        Intent blend = shadowOf(chooser).getNextStartedActivity();
        assertEquals("com.solrevel.blendphoto.backgroundblend.BlendActivity", blend.getComponent().getClassName());
        assertEquals(UCrop.getOutput(result).toString(), blend.getStringExtra("imageUri"));
    }

    @Test
    public void cropStartedFromTheEditorReturnsThePicture() throws Exception {
        Intent open = new Intent().putExtra("imageUriCrop", photo(30, 30).toString()).putExtra("isFromDirectly", true);
        CutCropActivity chooser = Robolectric.buildActivity(CutCropActivity.class, open).setup().get();
        Uri output = photo(10, 10);
        // The extra key is the one UCrop.getOutput reads. With isFromDirectly, the chooser skips
        // the blend editor, finishes, and returns the output URI string to its caller.
        chooser.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        assertTrue(chooser.isFinishing());
        assertEquals(output.toString(), shadowOf(chooser).getResultIntent().getStringExtra("imageUri"));
    }

    @Test
    public void firstRunStoresTheFreeCutOutsFromTheConfig() throws Exception {
        Intent open = new Intent().putExtra("imageUriCrop", photo(30, 30).toString());
        Robolectric.buildActivity(CutCropActivity.class, open).setup();
        // Opening the chooser alone must write a CutMePro row under keyLeft "leftTime" whose count
        // equals the remote config value RewardRMBackgroundDefault.
        try (Cursor c = BlendMeApplication.databaseHelper.getReadableDatabase()
                .rawQuery("SELECT count FROM CutMePro WHERE keyLeft = ?", new String[]{"leftTime"})) {
            assertTrue(c.moveToFirst());
            assertEquals(BlendMeApplication.remoteConfig.getLong("RewardRMBackgroundDefault"), c.getLong(0));
        }
    }
}
