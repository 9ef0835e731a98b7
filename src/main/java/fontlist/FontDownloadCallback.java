/*
 * Download listener for one font: completion, error and warning each hide the shared loading
 * indicator. Completion also toasts the saved message and refreshes the current page, so the
 * adapter checks the fonts folder again. Error toasts a retry message. Pending, progress and
 * paused events do nothing. Completion casts the activity, so the listener must be given the font
 * list screen.
 */
package fontlist;

import android.app.Activity;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.fragment.FontListFragment;

import utils.AppUtils;

/** A font's download on the font list: when the file is in the fonts folder, the page shows it as downloaded. */
public class FontDownloadCallback extends FileDownloadListener {
    public final Activity activity;
    public final String path;

    public FontDownloadCallback(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        AppUtils.hideLoading();
        Toast.makeText(activity, activity.getResources().getString(R.string.fontsave), Toast.LENGTH_SHORT).show();
        ((FontListFragment) activity).refreshCurrentPage();
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        AppUtils.hideLoading();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.please_try_again));
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        // Hides the indicator so it does not stay on screen when the task ends with a warning
        // instead of completion or error.
        AppUtils.hideLoading();
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }
}
