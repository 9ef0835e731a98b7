/*
 * Stand-in for EasyImage (README: stubs): picks an image with the system gallery or takes one with the
 * camera app, and hands back the picked file.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the pending camera file between openCameraForImage and handleActivityResult, copies a
 * picked gallery image into a cache temp file, and reports each matching result through Callbacks;
 * other request codes are ignored.
 */
public class EasyImage {
    static final int GALLERY_REQUEST = 34961;
    static final int CAMERA_REQUEST = 34964;
    private final Context context;
    private MediaFile cameraFile;

    EasyImage(Context context) {
        this.context = context.getApplicationContext();
    }

    public interface Callbacks {
        void onMediaFilesPicked(MediaFile[] files, MediaSource source);

        void onImagePickerError(Throwable error, MediaSource source);

        void onCanceled(MediaSource source);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * This setter and the four below ignore their argument in this stub, so picking stays
         * single-image, with no custom chooser or folder and no copy to the public gallery, unlike
         * EasyImage, which applies each setting.
         */
        public Builder setChooserTitle(String title) {
            return this;
        }

        public Builder setChooserType(ChooserType type) {
            return this;
        }

        public Builder setFolderName(String name) {
            return this;
        }

        public Builder allowMultiple(boolean allow) {
            return this;
        }

        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        public EasyImage build() {
            return new EasyImage(context);
        }
    }

    private Intent galleryIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    public boolean canDeviceHandleGallery() {
        return galleryIntent().resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the system picker; false when no app can pick an image. */
    public boolean openGallery(Activity activity) {
        if (!canDeviceHandleGallery()) {
            return false;
        }
        activity.startActivityForResult(galleryIntent(), GALLERY_REQUEST);
        return true;
    }

    public void openCameraForImage(Activity activity) {
        try {
            File dir = new File(context.getCacheDir(), "EasyImage");
            dir.mkdirs();
            File file = File.createTempFile("ei_" + System.currentTimeMillis(), ".jpg", dir);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".easyphotopicker.fileprovider", file);
            cameraFile = new MediaFile(uri, file);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, CAMERA_REQUEST);
        } catch (IOException e) {
            cameraFile = null;
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode == GALLERY_REQUEST) {
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                callbacks.onCanceled(MediaSource.GALLERY);
                return;
            }
            try {
                File dir = new File(context.getCacheDir(), "EasyImage");
                dir.mkdirs();
                File file = File.createTempFile("ei_" + System.currentTimeMillis(), ".jpg", dir);
                try (InputStream in = context.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                callbacks.onMediaFilesPicked(new MediaFile[]{new MediaFile(data.getData(), file)}, MediaSource.GALLERY);
            } catch (IOException | RuntimeException e) {
                callbacks.onImagePickerError(e, MediaSource.GALLERY);
            }
        } else if (requestCode == CAMERA_REQUEST) {
            if (resultCode == Activity.RESULT_OK && cameraFile != null && cameraFile.getFile().length() > 0) {
                callbacks.onMediaFilesPicked(new MediaFile[]{cameraFile}, MediaSource.CAMERA_IMAGE);
            } else {
                callbacks.onCanceled(MediaSource.CAMERA_IMAGE);
            }
            cameraFile = null;
        }
    }
}
