/*
 * Links one StickerView's events to the main activity. The activity tracks the sticker in edit
 * through its stickerView field. Deleting removes this listener's sticker from mainTopLayout,
 * editing hands edit mode over from the previous sticker, and the end of a drag brings the sticker
 * to the front.
 */
package photo.blend.core;

import com.solrevel.blendphoto.MainActivity;

import photo.blend.core.sticker.StickerView;

/** Deletes a sticker, or makes it the one being edited. */
public final class StickerOperationListener implements StickerView.OperationListener {
    public final MainActivity activity;
    public final StickerView stickerView;

    public StickerOperationListener(MainActivity activity, StickerView stickerView) {
        this.activity = activity;
        this.stickerView = stickerView;
    }

    @Override
    public void onDeleteClick() {
        activity.mainTopLayout.removeView(stickerView);
        // Clears the activity's reference only when it pointed at the deleted sticker, so deleting
        // another sticker leaves the current one selected.
        if (activity.stickerView == stickerView) {
            activity.stickerView = null;
        }
    }

    @Override
    public void onEdit(StickerView view) {
        // Turns off the previous sticker's edit mode first, so only one sticker shows its frame
        // and handles.
        if (activity.stickerView != null && activity.stickerView != view) {
            activity.stickerView.setInEdit(false);
        }
        activity.stickerView = view;
        view.setInEdit(true);
    }

    @Override
    public void onTop(StickerView view) {
        view.bringToFront();
    }
}
