/*
 * Runs once the interstitial is closed. It decodes the photo the user picked from its content Uri
 * and puts it in the application's bitmap cache under "cutcrop". It then opens TemplateActivity
 * with the template's download path, category, id and premium flag, all read from the selecting
 * activity. If the photo cannot be read, a retry toast is shown and nothing opens.
 */
package listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.template.TemplateActivity;
import com.solrevel.blendphoto.template.TemplateSelectionActivity;

import java.io.InputStream;

import app.blend.ui.InterstitialAdManager;
import utils.AppUtils;

/** After the interstitial (code 16), the picked photo goes into the chosen template's editor. */
public class AdShowListener implements InterstitialAdManager.AdCloseCallback {
    public final int code;
    public final TemplateSelectionActivity activity;
    public final Uri uri;

    public AdShowListener(int code, TemplateSelectionActivity activity, Uri uri) {
        this.code = code;
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onAdClosed() {
        Bitmap photo = null;
        // Try-with-resources closes the stream. Any failure to open or decode leaves photo null,
        // and the check below turns that into a toast.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            photo = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (photo == null) {
            AppUtils.showToast(activity, activity.getString(R.string.please_try_again));
            return;
        }
        // The bitmap is not put in the Intent; only the cache entry under "cutcrop" carries it,
        // and the extras carry paths and ids.
        BlendMeApplication.bitmapCache.put("cutcrop", photo);
        activity.startActivity(new Intent(activity, TemplateActivity.class)
                .putExtra("filePath", activity.downloadPath)
                .putExtra("category", activity.categoryId)
                .putExtra("selection_id", activity.templateId)
                .putExtra("isPremium", activity.isPremium));
    }
}
