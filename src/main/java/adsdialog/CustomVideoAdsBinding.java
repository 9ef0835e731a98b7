/*
 * Holds the video-ad offer sheet's views: the root as the sheet, plus the watch-video option, the
 * buy-now option and the close button. Fields are typed Object, so callers cast them before use.
 */
package adsdialog;

import android.view.View;

import com.photoeditor.blendmephotoeditor.R;

/** View binding of the video-ad offer sheet (layout customvideoadsdialog): watch a video, buy, close. */
public class CustomVideoAdsBinding {
    /**
     * The same root view as sheet and sheetLayout.
     */
    public final Object bottomSheetLayout;
    public final Object sheet;
    public final Object option1;
    public final Object option2;
    public final Object closeButton;
    /** The same as sheet, option1 and option2. */
    public final Object sheetLayout, primaryAction, secondaryAction;

    public CustomVideoAdsBinding(Object sheet, Object option1, Object option2, Object closeButton) {
        this.bottomSheetLayout = sheet;
        this.sheet = sheet;
        this.option1 = option1;
        this.option2 = option2;
        this.closeButton = closeButton;
        this.sheetLayout = sheet;
        this.primaryAction = option1;
        this.secondaryAction = option2;
    }

    /**
     * findViewById returns null for an id not in this view, so the matching field is null.
     */
    public static CustomVideoAdsBinding bind(View view) {
        return new CustomVideoAdsBinding(view, view.findViewById(R.id.llwatchvideo), view.findViewById(R.id.llbuynow),
                view.findViewById(R.id.iv_closedialog));
    }
}
