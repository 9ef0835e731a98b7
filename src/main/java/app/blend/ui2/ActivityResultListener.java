package app.blend.ui2;

import android.app.Activity;

import app.blend.ui.AppUtils;

import c.a.e.ActivityResult;
import c.a.e.ActivityResultCallback;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public final class ActivityResultListener implements ActivityResultCallback {
    public final BlendActivity activity;

    public ActivityResultListener(BlendActivity activity) {
        this.activity = activity;
    }

    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        if (result.mResultCode == Activity.RESULT_OK) {
            if (result.mData.getBooleanExtra("isFromEdit", false))
                activity.setLayerBitmap(activity.readBitmapFile(result.mData.getStringExtra("imageUri")), true);
            else {
                activity.resetBottomTabs(activity.addImageButton);
                if (AppUtils.paused)
                    activity.addLayer(activity.readBitmapFile(result.mData.getStringExtra("imageUri")),
                            result.mData.getBooleanExtra("isFromCutCut", true));
                else
                    activity.loadBitmapFromUrl(result.mData.getStringExtra("imageUri"));
            }
        }
    }
}
