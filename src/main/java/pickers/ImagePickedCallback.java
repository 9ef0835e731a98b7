package pickers;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.solrevel.blendphoto.template.TemplateSelectionActivity;

/** The system photo picker's answer on the template selection (code 6): a picked photo goes on. */
public class ImagePickedCallback implements ActivityResultCallback<Uri> {
    public final TemplateSelectionActivity activity;
    public final int code;

    public ImagePickedCallback(TemplateSelectionActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onActivityResult(Uri uri) {
        if (uri != null) {
            activity.handlePickedImage(uri);
        }
    }
}
