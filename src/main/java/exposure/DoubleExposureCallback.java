/*
 * One object serving three roles for DoubleExposureActivity. As the tab strategy it labels the tab
 * at each position with the name of the category at the same position in activity.categories,
 * which must hold ExposureCategoryModel items. As the colour picker listener it hands only the
 * chosen colour to applyBackgroundColor and ignores allColors.
 */
package exposure;

import android.content.DialogInterface;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solrevel.blendphoto.doubleexposure.DoubleExposureActivity;
import com.solrevel.blendphoto.model.ExposureCategoryModel;

/** The double exposure screen's callbacks: the category tabs' names, the picked colour, and results of screens it starts (none). */
public class DoubleExposureCallback implements TabLayoutMediator.TabConfigurationStrategy, ColorPickerClickListener,
        ActivityResultCallback<ActivityResult> {
    public final DoubleExposureActivity activity;

    public DoubleExposureCallback(DoubleExposureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(((ExposureCategoryModel) activity.categories.get(position)).getName());
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        activity.applyBackgroundColor(selectedColor);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
