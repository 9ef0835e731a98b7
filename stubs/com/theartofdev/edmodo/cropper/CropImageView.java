/*
 * Stand-in for android-image-cropper (README: stubs): shows the picture, rotated and flipped as asked; the
 * crop window is the whole picture, or with a fixed ratio the largest centred window of that ratio.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private Bitmap source;
    private int degrees;
    private boolean flipHorizontally;
    private boolean flipVertically;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        degrees = 0;
        flipHorizontally = false;
        flipVertically = false;
        super.setImageBitmap(bitmap);
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
    }

    public void setAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        fixedAspectRatio = true;
    }

    public void rotateImage(int by) {
        degrees = ((degrees + by) % 360 + 360) % 360;
        super.setImageBitmap(transformed());
    }

    public void flipImageHorizontally() {
        flipHorizontally = !flipHorizontally;
        super.setImageBitmap(transformed());
    }

    public void flipImageVertically() {
        flipVertically = !flipVertically;
        super.setImageBitmap(transformed());
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public Bitmap getCroppedImage() {
        Bitmap picture = transformed();
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (fixedAspectRatio) {
            if (width * aspectRatioY > height * aspectRatioX) {
                width = height * aspectRatioX / aspectRatioY;
            } else {
                height = width * aspectRatioY / aspectRatioX;
            }
        }
        return Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
    }

    public void getCroppedImageAsync() {
        Bitmap cropped = getCroppedImage();
        post(() -> listener.onCropImageComplete(this, new CropResult(cropped)));
    }

    private Bitmap transformed() {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        matrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
