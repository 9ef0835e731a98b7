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
        CutCropActivity cutCropActivity2 = this.cutCropActivity;
        ActivityResult result = (ActivityResult) obj;
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (cutCropActivity2.fromDirectly) {
                String stringExtra = result.getData().getStringExtra("imageUri");
                Intent finalResult = new Intent(cutCropActivity2, BlendActivity.class);
                finalResult.putExtra("imageUri", stringExtra);
                cutCropActivity2.setResult(Activity.RESULT_OK, finalResult);
                cutCropActivity2.finish();
            } else {
                String stringExtra = result.getData().getStringExtra("imageUri");
                InterstitialAdManager.getInstance().show(cutCropActivity2, new ShowBlendAfterAdListener(cutCropActivity2, stringExtra), true);
            }
        }
    }

    public CutCropResultCallback(CutCropActivity cutCropActivity2) {
        this.cutCropActivity = cutCropActivity2;
    }
}
