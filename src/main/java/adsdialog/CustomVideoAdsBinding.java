package adsdialog;

import android.view.View;

/** View binding of the video-ad offer sheet (layout customvideoadsdialog). */
public class CustomVideoAdsBinding {
    public final Object bottomSheetLayout;

    public CustomVideoAdsBinding(Object bottomSheetLayout) {
        this.bottomSheetLayout = bottomSheetLayout;
    }

    public static CustomVideoAdsBinding bind(View view) {
        return new CustomVideoAdsBinding(view);
    }
}
