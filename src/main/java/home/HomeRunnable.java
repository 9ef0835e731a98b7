package home;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.solrevel.blendphoto.activity.HomeActivity;

/** The home screen's delayed steps: 0 the custom rate prompt, 1 the purchase screen, 2 once laid out, the bottom bar and the exit sheet. */
public class HomeRunnable implements Runnable {
    public final HomeActivity activity;
    public final int code;

    public HomeRunnable(HomeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            HomeActivity.showRateDialog(activity);
        } else if (code == 1) {
            activity.openPurchaseScreen();
        } else {
            activity.selectBottomTab(activity.binding.imgHome);
            activity.binding.icExitAppDialog.exit.setOnClickListener(v -> activity.finishAffinity());
            activity.binding.icExitAppDialog.cancel.setOnClickListener(v -> activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN));
            activity.binding.icExitAppDialog.closeButton.setOnClickListener(v -> activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN));
        }
    }
}
