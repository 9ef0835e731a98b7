/*
 * Back press handler, enabled from creation, that toggles the activity's bottom sheet: an expanded
 * sheet is hidden, and a sheet in any other state is expanded. While this callback is enabled,
 * back presses never reach the default handling.
 */
package home;

import androidx.activity.OnBackPressedCallback;

import com.solrevel.blendphoto.activity.HomeActivity;

/** The home screen's back press: the exit sheet opens, or closes when it is open. */
public class BackPressCallback extends OnBackPressedCallback {
    public final HomeActivity activity;

    public BackPressCallback(HomeActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        com.google.android.material.bottomsheet.BottomSheetBehavior sheet = activity.bottomSheetBehavior;
        sheet.setState(sheet.getState() == com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
                ? com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
                : com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
    }
}
