package loaders;

import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;

import com.solrevel.blendphoto.customgallery.MyGalleryActivity;

import gallerylisteners.GalleryCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-app gallery's photo query: reads the device's images from the
 * media store, newest first, groups them by album after an "All" album, and hands them to the callback on the
 * main thread. Without the permission there is nothing to read.
 */
public class GalleryPhotoLoader implements Runnable {

    public final MyGalleryActivity activity;
    public final boolean permissionGranted;
    public final Handler handler;
    public final GalleryCallback callback;

    public GalleryPhotoLoader(MyGalleryActivity activity, boolean permissionGranted, Handler handler, GalleryCallback callback) {
        this.activity = activity;
        this.permissionGranted = permissionGranted;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        Map<String, List<String>> albums = new LinkedHashMap<>();
        if (permissionGranted) {
            List<String> all = new ArrayList<>();
            albums.put("All", all);
            String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    String album = cursor.getString(1) == null ? "Other" : cursor.getString(1);
                    all.add(path);
                    albums.computeIfAbsent(album, name -> new ArrayList<>()).add(path);
                }
            }
        }
        handler.post(() -> callback.onPhotosLoaded(albums));
    }
}
