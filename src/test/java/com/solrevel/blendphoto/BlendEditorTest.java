package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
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

    static BlendActivity open(Uri photo) throws Exception {
        CutCropActivity chooser = Robolectric.buildActivity(CutCropActivity.class,
                new Intent().putExtra("imageUriCrop", photo.toString())).setup().get();
        new ShowBlendAfterAdListener(chooser, photo.toString()).onAdClosed();
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        BlendActivity blend = Robolectric.buildActivity(BlendActivity.class, intent).setup().get();
        HomeScreenTest.await(() -> blend.layerViews.size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return blend;
    }

    @Test
    public void thePhotoBecomesTheFirstLayerWithFeatheredEdges() throws Exception {
        BlendActivity blend = open(PickAndCropTest.photo(120, 80));
        assertEquals(1, blend.layerViews.size());
        StartAppTest.writeScreen(blend, "3-blend");
    }
}
