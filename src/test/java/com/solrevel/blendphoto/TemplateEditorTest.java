/*
 * Runs TemplateActivity on a template folder, reusing the fixtures of TemplatesTest, whose setUp
 * and tearDown it calls. The first test starts BackendServer on port 8765 over the TemplatesTest
 * data and unzips template t1 into a new template path. It then saves the composed picture and
 * checks its pixels, picks a template from the second tab, and waits for that template to download
 * and become the editor's filePath. The second test gives the editor an unparseable config and
 * expects the folder to be removed and a load-failure toast shown.
 */
package com.solrevel.blendphoto;

import static com.solrevel.blendphoto.TemplatesTest.awaitLong;
import static com.solrevel.blendphoto.TemplatesTest.bindDownloader;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.template.TemplateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/** The template editor, started on a template folder and the cached photo, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateEditorTest {
    /**
     * Used for its fixtures only: the data folder, the backend field and its setup and teardown.
     */
    private final TemplatesTest templates = new TemplatesTest();

    @Before
    public void setUp() throws Exception {
        templates.setUp();
    }

    @After
    public void tearDown() {
        templates.tearDown();
    }

    private TemplateActivity openEditor(File folder) {
        // The extras name the folder to load, category c1, template t1 and a premium mark; the
        // premium mark is why the watermark is expected to show.
        return Robolectric.buildActivity(TemplateActivity.class, new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class)
                .putExtra("filePath", folder.getPath()).putExtra("category", "c1").putExtra("selection_id", "t1").putExtra("isPremium", true))
                .setup().get();
    }

    @Test
    public void theEditorPutsThePhotoInTheTemplateAndOtherTemplatesDownload() throws Exception {
        templates.backend = new BackendServer(templates.data, 8765).start();
        // A fresh temporary folder, so no template from an earlier run can already satisfy the
        // download check.
        BlendMeApplication.assetPaths.templatePath = Files.createTempDirectory("templates").toFile().getPath();
        File folder = new File(BlendMeApplication.assetPaths.templatePath, "c1/t1");
        folder.mkdirs();
        // Unzipping directly puts t1 in place as if it had already been downloaded.
        downloads.DownloadCallbackTestAccess.unzip(new File(templates.data, "files/t1.zip"), folder);
        TemplateActivity editor = openEditor(folder);
        awaitLong(() -> editor.templateView != null);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_watermark).getVisibility()); // a paid template
        TabLayout tabs = editor.findViewById(R.id.tab_pagerTemplate);
        // The second tab comes from the backend data, so the test waits for it.
        awaitLong(() -> tabs.getTabCount() == 2);
        assertEquals("Party", tabs.getTabAt(1).getText());

        editor.findViewById(R.id.ll_save).performClick();
        HomeScreenTest.idle();
        Bitmap saved = BlendMeApplication.bitmapCache.getBitmap("SavedFinal");
        // The expected spots are given in a frame 200 units wide, and scale maps them onto the
        // saved bitmap: a 400-pixel-wide save gives scale 2, so the photo-box check reads (120,
        // 140).
        float scale = (float) saved.getWidth() / 200;
        assertEquals(Color.RED, saved.getPixel(Math.round(60 * scale), Math.round(70 * scale))); // the photo box
        assertEquals(Color.YELLOW, saved.getPixel(Math.round(170 * scale), Math.round(270 * scale))); // the star
        assertEquals(Color.BLUE, saved.getPixel(Math.round(180 * scale), Math.round(40 * scale)));
        assertEquals(SaveActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // The TemplatesTest helper is applied to the editor before a template is picked, so that
        // picking one can fetch it.
        bindDownloader(editor);
        tabs.getTabAt(1).select();
        HomeScreenTest.idle();
        // The tab's fragment is taken from the pager adapter to reach its list of templates.
        RecyclerView page = ((templates.TemplateFragment) editor.pagerAdapter.fragments.get(1)).getView().findViewById(R.id.rvSubCategory);
        page.getLayoutManager().findViewByPosition(0).performClick();
        File other = new File(BlendMeApplication.assetPaths.templatePath, "c2/t2");
        // The test is done when the config of t2 is unpacked and the editor has switched its
        // filePath to that folder.
        awaitLong(() -> new File(other, "config.json").exists() && editor.filePath.equals(other.getPath()));
    }

    @Test
    public void aBadConfigRemovesTheFolderSoTheTemplateIsFetchedAgain() throws Exception {
        File folder = Files.createTempDirectory("t").toFile();
        // Truncated JSON makes the config unreadable.
        Files.write(new File(folder, "config.json").toPath(), "{not json".getBytes());
        TemplateActivity editor = openEditor(folder);
        HomeScreenTest.idle();
        // The folder is deleted, so the next open of this template has to download it again.
        assertFalse(folder.exists());
        assertEquals(editor.getString(R.string.dataloadfailed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
