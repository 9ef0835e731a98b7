/*
 * Robolectric tests of the template selection screen against a local BackendServer on port 8765,
 * whose data folder setUp fills with a template list, a category list and two template zips. The
 * first test loads category c1 over HTTP, taps replace, grants storage and lets the downloader
 * service fetch and unpack t2. It then answers the photo picker and checks the intent sent to
 * TemplateActivity. The second test starts no server: the template folder already exists and a
 * remote-config flag sends the tap straight to the system picker. The third shows the error view
 * when nothing answers.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.template.TemplateActivity;
import com.solrevel.blendphoto.template.TemplateSelectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendServer;

/** The template selection, with templates served by the backend stand-in; its data serves the editor's test too. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplatesTest {
    /**
     * The config.json packed into each zip: a background named bg.png and two foreground entries
     * whose matrices differ from identity only by 20,30 and 150,250; only the second names an
     * image, star.png, which zip also packs.
     */
    private static final String CONFIG = "{\"background\":{\"name\":\"bg.png\"},\"foreground\":["
            + "{\"id\":\"1\",\"width\":100,\"height\":100,\"matrix\":[1,0,20,0,1,30,0,0,1],\"sticker_type\":0},"
            + "{\"id\":\"2\",\"name\":\"star.png\",\"width\":40,\"height\":40,\"matrix\":[1,0,150,0,1,250,0,0,1],\"sticker_type\":1}]}";
    /**
     * Filled twice by String.format, with the template id and then the zip's base name; size 2048
     * is what the selection shows as 2.0 kB.
     */
    private static final String TEMPLATE = "{\"_id\":\"%s\",\"thumb\":\"http://localhost:8765/files/bg.png\","
            + "\"zipUrl\":\"http://localhost:8765/files/%s.zip\",\"size\":2048,\"premium\":true}";
    /**
     * A fresh temporary folder for each test, used as the backend's data folder.
     */
    File data;
    /**
     * Stays null in tests that start no server; tearDown stops it when set.
     */
    BackendServer backend;

    /**
     * Builds a solid w×h image in one colour and encodes it as PNG bytes; the class's native
     * graphics mode makes compress write a real image.
     */
    static byte[] png(int colour, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The three names and bodies are paired by index, so both arrays must keep the same order and
     * length 3.
     */
    static void zip(File file, String config) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            String[] names = {"config.json", "bg.png", "star.png"};
            byte[][] bodies = {config.getBytes(), png(Color.BLUE, 200, 300), png(Color.YELLOW, 40, 40)};
            for (int i = 0; i < 3; i++) {
                out.putNextEntry(new ZipEntry(names[i]));
                out.write(bodies[i]);
                out.closeEntry();
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("backend").toFile();
        new File(data, "files").mkdir();
        // Served as every template's thumbnail, and later handed back as the picked photo, so its
        // blue is what the first test finds in the cache.
        Files.write(new File(data, "files/bg.png").toPath(), png(Color.BLUE, 200, 300));
        zip(new File(data, "files/t1.zip"), CONFIG);
        zip(new File(data, "files/t2.zip"), CONFIG);
        // Both templates go in the flat list, while each category holds one: c1 (Love) has t1 and
        // c2 (Party) has t2.
        Files.write(new File(data, "templates.json").toPath(), ("[" + String.format(TEMPLATE, "t1", "t1") + ","
                + String.format(TEMPLATE, "t2", "t2") + "]").getBytes());
        Files.write(new File(data, "templatecategories.json").toPath(), ("[{\"_id\":\"c1\",\"name\":\"Love\",\"templates\":["
                + String.format(TEMPLATE, "t1", "t1") + "]},{\"_id\":\"c2\",\"name\":\"Party\",\"templates\":["
                + String.format(TEMPLATE, "t2", "t2") + "]}]").getBytes());
        // A red 60×60 photo under "cutcrop"; the first test checks that the picked blue image has
        // replaced it.
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        BlendMeApplication.bitmapCache.put("cutcrop", photo);
    }

    @After
    public void tearDown() {
        // Frees port 8765 for the next test's server.
        if (backend != null) backend.stop();
    }

    /**
     * Static so that one service instance, and the binder it returned, is shared by every test in
     * the process.
     */
    private static android.os.IBinder downloaderBinder;

    /**
     * The host runs the downloader's service, declared in the library's manifest, once per process as Android does: a
     * second service's onCreate would take the process-wide message flow from the first, to which the library stays bound.
     */
    static void bindDownloader(Activity activity) {
        Intent bind = new Intent(activity, FileDownloadService.SeparateProcessService.class);
        if (downloaderBinder == null) {
            downloaderBinder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind);
        }
        android.os.IBinder binder = downloaderBinder;
        // Robolectric makes a new application for each test, so the binding is registered on every
        // call even when the binder is reused.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
    }

    /**
     * Polls up to 150 times, idling the main looper and sleeping 100 ms each time, so roughly 15
     * seconds plus idle time, then asserts so a timeout fails the test.
     */
    static void awaitLong(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            HomeScreenTest.idle();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void replaceDownloadsTheTemplateThenThePickedPhotoGoesToItsEditor() throws Exception {
        // Port 8765 matches the thumb and zipUrl addresses in TEMPLATE.
        backend = new BackendServer(data, 8765).start();
        // Asks for category c1 and opens on template t2.
        TemplateSelectionActivity selection = Robolectric.buildActivity(TemplateSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TemplateSelectionActivity.class).putExtra("categoryId", "c1").putExtra("_id", "t2"))
                .setup().get();
        ViewPager pager = selection.findViewById(R.id.pagerSelectionTemplate);
        // Waits until the adapter holds both templates from the backend's reply.
        HomeScreenTest.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // t2 is second in the list, so it sits at index 1.
        assertEquals(1, pager.getCurrentItem());
        // 2048 bytes divided by 1024 gives the "2.0 kB" shown after the download-size label.
        assertEquals(selection.getString(R.string.download_size) + " 2.0 kB", ((TextView) selection.findViewById(R.id.txtdownload)).getText().toString());
        // lastRequest is the Base64 body the backend decoded, so this checks the category went out
        // in the request.
        assertTrue(backend.lastRequest.contains("\"categoryId\":\"c1\""));
        // The first page's thumbnail has arrived from /files/bg.png.
        HomeScreenTest.await(() -> ((android.widget.ImageView) pager.getChildAt(0)).getDrawable() != null);
        StartAppTest.writeScreen(selection, "7-templates");
        View replace = selection.findViewById(R.id.llreplace_btn);
        assertTrue(replace.getBottom() <= ((View) replace.getParent()).getHeight() && pager.getHeight() > 0); // all on screen

        // Registered before the tap so the download started by it reaches the service.
        bindDownloader(selection);
        selection.findViewById(R.id.llreplace_btn).performClick(); // storage is asked for first
        // Answers the storage request as granted, with request code 1.
        selection.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The unpacked template lands in templatePath/<category id>/<template id>.
        File folder = new File(BlendMeApplication.assetPaths.templatePath, "c1/t2");
        // Waits for both the unpacked config.json and the picker started for a result.
        awaitLong(() -> new File(folder, "config.json").exists() && shadowOf(selection).peekNextStartedActivityForResult() != null);
        // The downloaded zip must be gone once it is unpacked.
        assertFalse(new File(folder, "t2.zip").exists());

        Intent picker = shadowOf(selection).getNextStartedActivityForResult().intent;
        Uri photo = Uri.fromFile(new File(data, "files/bg.png"));
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(photo);
        // This picker returns its choice as a Uri list under "extra_result_selection".
        shadowOf(selection).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        HomeScreenTest.idle();
        Intent editor = shadowOf(selection).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(folder.getPath(), editor.getStringExtra("filePath"));
        assertEquals("t2", editor.getStringExtra("selection_id"));
        // The cached "cutcrop" now holds the blue picked image instead of the red one from setUp.
        assertEquals(Color.BLUE, BlendMeApplication.bitmapCache.getBitmap("cutcrop").getPixel(1, 1));
    }

    @Test
    public void aTemplateAlreadyThereGoesStraightToTheSystemPhotoPicker() throws Exception {
        java.util.Map<String, Object> config = new java.util.HashMap<>();
        // With this flag the replace tap opens the system photo picker.
        config.put("BM_StartPhotoPicker", true);
        BlendMeApplication.remoteConfig.setDefaultsAsync(config);
        // Marks storage as already granted, so no permission request comes first.
        BlendMeApplication.isStoragePermissionGranted = true;
        // this entry gives no category id, so the template's folder sits under "null", as the code builds it
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir().getParent(), "backgrounds/template/null/t1");
        // The folder already exists, so no download is needed and no server is started.
        folder.mkdirs();
        // The template list is parsed with Gson and passed to the screen as an extra, instead of
        // being fetched.
        ArrayList<com.solrevel.blendphoto.model.TemplateModel> list = new com.google.gson.Gson().fromJson(
                "[" + String.format(TEMPLATE, "t1", "t1") + "]", new com.solrevel.blendphoto.template.TemplateTypeToken().getType());
        TemplateSelectionActivity selection = Robolectric.buildActivity(TemplateSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TemplateSelectionActivity.class).putExtra("isFromCategory", true)
                        .putExtra("templateModelList", list).putExtra("_id", "t1")).setup().get();
        selection.findViewById(R.id.llreplace_btn).performClick();
        Intent picker = shadowOf(selection).getNextStartedActivityForResult().intent;
        // The system picker answers with a single Uri in the intent's data, not a list extra.
        shadowOf(selection).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(data, "files/bg.png"))));
        HomeScreenTest.idle();
        Intent editor = shadowOf(selection).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the existing folder under "null".
        assertEquals(folder.getPath(), editor.getStringExtra("filePath"));
    }

    @Test
    public void noBackendShowsTheErrorOnTheSelection() {
        // No server runs in this test, so the screen's request fails.
        TemplateSelectionActivity selection = Robolectric.buildActivity(TemplateSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TemplateSelectionActivity.class).putExtra("categoryId", "c1")).setup().get();
        View error = selection.findViewById(R.id.ic_error_view);
        // await declares InterruptedException, which this test method does not, so it is rethrown
        // as an assertion failure.
        try {
            HomeScreenTest.await(() -> error.getVisibility() == View.VISIBLE);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertEquals(selection.getString(R.string.internetmesage), ((TextView) selection.findViewById(R.id.txt_error_message)).getText().toString());
    }

}
