/*
 * Any exception from the segmentation task is handled the same way: whatever its type, the neon
 * editor's showCreateError is called, and the exception is neither inspected nor logged.
 */
package callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.solrevel.blendphoto.editor.neon.NeonActivity;

/** The neon editor's segmentation failed (code 3): the editor says so. */
public class SegmentationFailureListener implements OnFailureListener {
    public final NeonActivity activity;
    public final int code;

    public SegmentationFailureListener(NeonActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onFailure(Exception e) {
        activity.showCreateError();
    }
}
