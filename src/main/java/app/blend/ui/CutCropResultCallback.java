/*
 * Handles the result of a screen launched from the cut-and-crop activity; results other than OK
 * are ignored. On OK it reads the "imageUri" extra. If the activity was opened directly, it hands
 * that URI back as its own result and finishes. Otherwise it shows an interstitial ad, and
 * ShowBlendAfterAdListener receives the URI to carry on once the ad is done.
 */
package app.blend.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.solrevel.blendphoto.CutCropActivity;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public final class CutCropResultCallback implements ActivityResultCallback {
    public final CutCropActivity cutCropActivity;

    @Override
	public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (cutCropActivity.fromDirectly) {
                String stringExtra = result.getData().getStringExtra("imageUri");
                Intent finalResult = new Intent(cutCropActivity, BlendActivity.class);
                finalResult.putExtra("imageUri", stringExtra);
                cutCropActivity.setResult(Activity.RESULT_OK, finalResult);
                cutCropActivity.finish();
            } else {
                String stringExtra = result.getData().getStringExtra("imageUri");
                InterstitialAdManager.getInstance().show(cutCropActivity, new ShowBlendAfterAdListener(cutCropActivity, stringExtra), true);
            }
        }
    }

    public CutCropResultCallback(CutCropActivity cutCropActivity) {
        this.cutCropActivity = cutCropActivity;
    }
}
