package crop;

import android.app.Activity;

import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.activity.CropActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

/** The crop is done: the cropped picture goes back to the caller under the "cutcrop" cache key. */
public class CropCompleteListener implements CropImageView.OnCropImageCompleteListener {

    public final CropActivity activity;
    public final int code;

    public CropCompleteListener(CropActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        BlendMeApplication.bitmapCache.put("cutcrop", result.getBitmap());
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
