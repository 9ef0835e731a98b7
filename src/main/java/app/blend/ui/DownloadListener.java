/*
 * FileDownloader callbacks for MainActivity. A completed task's local file path is handed to
 * loadImageFromPath. An error shows the exception message in a long toast and hides the shared
 * progress indicator, and a warning also hides it. Connection, progress, pause and pending events
 * are ignored.
 */
package app.blend.ui;

import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.solrevel.blendphoto.MainActivity;

public class DownloadListener extends FileDownloadListener {

    public final MainActivity activity;

    public DownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        AppUtils.dismissProgress();

    }

    @Override
    public void completed(BaseDownloadTask task) {
        // The progress indicator is not dismissed on this path, unlike error and warn.
        activity.loadImageFromPath(task.getPath());
    }

    @Override
    public void warn(BaseDownloadTask task) {
        AppUtils.dismissProgress();
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

}
