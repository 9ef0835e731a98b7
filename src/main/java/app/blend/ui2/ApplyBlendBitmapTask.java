package app.blend.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import app.blend.ui.AppUtils;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import java.util.Objects;

public final class ApplyBlendBitmapTask implements Runnable {
    public final Drawable drawable;
    public final BackgroundImageListener holder;

    public ApplyBlendBitmapTask(BackgroundImageListener backgroundImageListener, Drawable drawable) {
        this.holder = backgroundImageListener;
        this.drawable = drawable;
    }

    public final void run() {
        BackgroundImageListener backgroundImageListener = this.holder;
        Drawable drawable = this.drawable;
        Objects.requireNonNull(backgroundImageListener);
        try {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && backgroundImageListener.activity.blendedImage != null && backgroundImageListener.activity.baseImage != null) {
                backgroundImageListener.activity.blendedImage.setImageBitmap(bitmap);
                backgroundImageListener.activity.baseImage.setImageBitmap(bitmap);
                BlendActivity blendActivity = backgroundImageListener.activity;
                blendActivity.currentBitmap = ((BitmapDrawable) blendActivity.baseImage.getDrawable()).getBitmap();
                backgroundImageListener.activity.blendedImage.setContentDescription("1");
                backgroundImageListener.activity.blendedImage.setTag("1");
                backgroundImageListener.activity.selectLayerView(backgroundImageListener.activity.selectedLayer);
                AppUtils.dismissProgress();
            }
        } catch (Exception e) {
            Toast.makeText(backgroundImageListener.activity.getApplicationContext(), backgroundImageListener.activity.getString(R.string.image_not_found), Toast.LENGTH_SHORT).show();
            AppUtils.dismissProgress();
        }
    }
}
