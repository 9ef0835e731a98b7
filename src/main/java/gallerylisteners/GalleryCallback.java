package gallerylisteners;

import com.solrevel.blendphoto.customgallery.MyGalleryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The in-app gallery's callback: the device's photos came in, an album was chosen, a photo was ticked. */
public class GalleryCallback {

    public final MyGalleryActivity activity;

    public GalleryCallback(MyGalleryActivity activity) {
        this.activity = activity;
    }

    /** The photos by album, the first album holding all of them. */
    public void onPhotosLoaded(Map<String, List<String>> albums) {
        activity.folderMap = albums;
        activity.folderAdapter.notifyDataSetChanged();
        if (albums.isEmpty()) {
            activity.showAlbums("", new ArrayList<>());
        } else {
            Map.Entry<String, List<String>> first = albums.entrySet().iterator().next();
            activity.showAlbums(first.getKey(), first.getValue());
        }
    }

    public void onFolderSelected(String name, List<String> photos) {
        activity.titleText.setText(name);
        activity.showAlbums(name, photos);
    }

    public void onSelectionChanged() {
        boolean any = !activity.photoList.isEmpty();
        activity.nextButton.setEnabled(any);
        activity.nextButton.setAlpha(any ? 1f : 0.5f);
    }
}
