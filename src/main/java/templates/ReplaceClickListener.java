/*
 * Records the template on the current pager page and the current category as pending. If storage
 * permission is already granted, it prepares the background paths and selects the template at
 * once; otherwise it requests permission with request code 1.
 */
package templates;

import android.Manifest;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.template.TemplateSelectionActivity;

/** Replace: the template shown is chosen; storage is asked for first when it hasn't been given (request 1). */
public class ReplaceClickListener implements View.OnClickListener {
    public final TemplateSelectionActivity activity;

    public ReplaceClickListener(TemplateSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // These are kept in activity fields rather than locals, so they outlive this call while a
        // permission request is pending.
        activity.pendingModel = activity.templateModels.get(((ViewPager) activity.binding.pager).getCurrentItem());
        activity.pendingCategory = activity.categoryId;
        if (BlendMeApplication.isStoragePermissionGranted) {
            activity.initBackgroundPaths();
            activity.selectTemplate(activity.pendingModel, activity.pendingCategory);
        } else {
            // API 33 and later ask for READ_MEDIA_IMAGES; earlier versions ask for
            // READ_EXTERNAL_STORAGE.
            ActivityCompat.requestPermissions(activity, new String[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }
}
