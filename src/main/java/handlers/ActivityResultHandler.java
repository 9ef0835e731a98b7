/*
 * EasyImage callbacks for the template selection screen: when at least one file was picked, only
 * the first file's URI goes to handlePickedImage. Picker errors and cancellations do nothing.
 */
package handlers;

import com.solrevel.blendphoto.template.TemplateSelectionActivity;

import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

/** The gallery's answer on the template selection (code 2): the picked photo goes on. */
public class ActivityResultHandler implements EasyImage.Callbacks {
    public final TemplateSelectionActivity activity;
    public final int code;

    public ActivityResultHandler(TemplateSelectionActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onMediaFilesPicked(MediaFile[] files, MediaSource source) {
        // An empty array is skipped, so files[0] is never read when nothing was picked.
        if (files.length > 0) {
            activity.handlePickedImage(files[0].getUri());
        }
    }

    @Override
    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    @Override
    public void onCanceled(MediaSource source) {
    }
}
