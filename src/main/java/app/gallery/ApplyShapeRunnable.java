/*
 * Runs on the UI thread once a shape image has loaded. It logs the shape's category to analytics.
 * When the host is a BlendActivity with a cutout image, it masks that cutout with the loaded shape
 * through Glide and MaskTransformation, and hands the result to BackgroundImageListener. Masking
 * goes ahead only when the image is square and the cutout's tag is "0". Otherwise a long toast
 * explains that shapes apply to square images.
 */
package app.gallery;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import app.blend.ui.AppUtils;
import app.blend.ui2.BackgroundImageListener;
import app.blend.ui.transform.MaskTransformation;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;
import com.solrevel.blendphoto.model.BlendBackModel;

public class ApplyShapeRunnable implements Runnable {
    public final BlendBackAdapter adapter;
    public final BlendBackModel item;
    public final Drawable drawable;

    public ApplyShapeRunnable(BlendBackAdapter adapter, BlendBackModel item, Drawable drawable) {
        this.adapter = adapter;
        this.item = item;
        this.drawable = drawable;
    }
    @Override
    public void run() {
        Bundle params = new Bundle();
        params.putString("cat_shape", adapter.categoryName);
        BlendMeApplication.analytics.logEvent("Shape_category", params);
        Activity activity = adapter.activity;
        if (activity instanceof BlendActivity) {
            BlendActivity blendActivity = (BlendActivity) activity;
            // The item id must be numeric. It is parsed before the null checks, so an id that
            // isn't a number throws even when nothing would be applied.
            int id = Integer.parseInt(item.getId());
            if (blendActivity.cutoutImage == null || blendActivity.cutoutImage.getDrawable() == null || drawable == null) {
                return;
            }
            // The cutout must carry a non-null tag here, because its string form decides whether
            // masking is allowed.
            if (blendActivity.imageHeight != blendActivity.imageWidth || !blendActivity.cutoutImage.getTag().toString().equals("0")) {
                Toast.makeText(blendActivity.getApplicationContext(), blendActivity.getString(R.string.applyonsquareimages), Toast.LENGTH_LONG).show();
            } else {
                Bitmap originalBitmap = ((BitmapDrawable) blendActivity.cutoutImage.getDrawable()).getBitmap();
                if (originalBitmap != null) {
                    AppUtils.showProgress(blendActivity, 1);
                    // Page and item id make the mask id: page 3, item 5 gives 305. This keeps ids
                    // on different pages apart while item ids stay below 100.
                    int shapePos = blendActivity.shapePager.getCurrentItem();
                    // The result is not written to the disk cache and goes only to the listener
                    // through submit, not into a view.
                    Glide.with(blendActivity).asDrawable().load(originalBitmap)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .transform(new MaskTransformation(shapePos*100 +  id, drawable))
                            .listener(new BackgroundImageListener(blendActivity)).submit();
                }
            }
        }
    }
}
