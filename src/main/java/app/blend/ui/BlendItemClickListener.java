/*
 * Opens the full preview for a tapped home-screen item. It checks whether the item's background is
 * already cached locally, and sets the download or apply button and the URL to fetch to match. It
 * then loads the preview image with Glide and plays a circular reveal over the detail view. Every
 * result is written into fields of the holder's BlendStartActivity.
 */
package app.blend.ui;

import io.codetail.animation.ViewAnimationUtils;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import com.bumptech.glide.Glide;
import android.animation.Animator;
import android.view.View;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.BlendStartActivity;
import com.solrevel.blendphoto.model.HomeScreenModel;

public final class BlendItemClickListener implements View.OnClickListener {
    public final BlendStartActivity.BlendItemHolder holder;
    public final HomeScreenModel homeScreenModel;

    @Override
    public final void onClick(View v) {
        BlendStartActivity activity = holder.activity;
        String previewUrl = homeScreenModel.getImage();
        String backgroundUrl = homeScreenModel.getBackground();
        String id = homeScreenModel.getId();

        // The cache name is the item id plus the extension taken from the background URL, inside
        // the home page directory, so each item maps to one file; the path is kept on the activity
        // in both cases.
        String localPath = BlendMeApplication.appPaths.homePageDir + "/" + id + AppUtils.getFileExtension(backgroundUrl);
        activity.localBackgroundPath = localPath;

        if (AppUtils.fileExists(localPath)) {
            activity.isDownloaded = true;
            backgroundUrl = "file://" + activity.localBackgroundPath;
            activity.downloadApplyText.setText(activity.getString(R.string.apply));
            activity.downloadApplyText.setTag("apply");
        } else {
            activity.downloadApplyText.setText(activity.getString(R.string.download));
            activity.downloadApplyText.setTag("download");
            activity.isDownloaded = false;
        }

        activity.downloadUrl = backgroundUrl;
        Glide.with(activity)
            .asDrawable()
            .load(previewUrl)
            .listener(new PreviewImageLoadListener(activity))
            .into(activity.fullImageView);

        // The reveal centre is the middle of purchaseIcon's bounds in its parent's coordinates;
        // for example, left 100 and right 200 give centerX 150.
        int leftX = activity.purchaseIcon.getLeft();
        int centerX = (activity.purchaseIcon.getRight() + leftX) / 2;
        int topY = activity.purchaseIcon.getTop();
        int centerY = (activity.purchaseIcon.getBottom() + topY) / 2;

        // Each axis takes the larger of the centre offset and the icon size minus it; with centerX
        // 150 and width 100, the x term is max(150, -50) = 150.
        float maxRadius = (float) Math.hypot(
                Math.max(centerX, activity.purchaseIcon.getWidth() - centerX),
                Math.max(centerY, activity.purchaseIcon.getHeight() - centerY));

        Animator animator = ViewAnimationUtils.createCircularReveal(activity.revealTop, centerX, centerY, 0.0f, maxRadius);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(300L);
        animator.addListener(new RevealAnimatorListener(activity));
        animator.start();

        activity.revealFrame.setVisibility(View.VISIBLE);
    }

    public BlendItemClickListener(BlendStartActivity.BlendItemHolder holder, HomeScreenModel homeScreenModel) {
        this.holder = holder;
        this.homeScreenModel = homeScreenModel;
    }
}
