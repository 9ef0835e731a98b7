/*
 * Handles a successful segmentation. A null result or a null foreground goes to showCreateError.
 * Otherwise the foreground becomes the mask that FramePageFragment.applyFrame reads, and the
 * capture layout is sized to the crop. The original photo and the foreground are then laid out
 * centred at one size so they line up.
 */
package neonkit;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.solrevel.blendphoto.editor.neon.NeonActivity;

import utils.AppUtils;

/**
 * The neon editor's segmentation result: the photo fills the
 * capture frame's centre and the cut-out subject lies on top, ready for a neon frame between them.
 */
public class SegmentationSuccessListener implements OnSuccessListener<MLImageSegmentation> {
    public final NeonActivity activity;
    public final int code;

    public SegmentationSuccessListener(NeonActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onSuccess(MLImageSegmentation segmentation) {
        Bitmap foreground = segmentation == null ? null : segmentation.getForeground();
        if (foreground == null) {
            activity.showCreateError();
            return;
        }
        // Loading is hidden here only once a usable foreground is known.
        AppUtils.hideLoading();
        activity.maskBitmap = foreground;
        // The target size comes from the segmented photo, not from the mask, so the frame bitmap
        // and every layer share the photo's size.
        activity.targetWidth = activity.segmentedBitmap.getWidth();
        activity.targetHeight = activity.segmentedBitmap.getHeight();
        ViewGroup.LayoutParams frame = activity.captureLayout.getLayoutParams();
        frame.width = activity.cropWidth;
        frame.height = activity.cropHeight;
        activity.captureLayout.setLayoutParams(frame);
        ImageView photo = new ImageView(activity);
        photo.setImageBitmap(activity.segmentedBitmap);
        // Index 0 puts the photo beneath the layout's other children and leaves index 1 free for
        // the neon frame.
        activity.captureLayout.addView(photo, 0, new FrameLayout.LayoutParams(activity.targetWidth, activity.targetHeight, Gravity.CENTER));
        activity.previewImg.setLayoutParams(new FrameLayout.LayoutParams(activity.targetWidth, activity.targetHeight, Gravity.CENTER));
        activity.previewImg.setImageBitmap(foreground);
    }
}
