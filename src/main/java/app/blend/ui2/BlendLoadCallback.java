/*
 * FileDownloader listener for BlendActivity that acts only on final outcomes. A completed download
 * passes its local target path to loadFileBitmap. An error shows the exception message in a long
 * toast and dismisses the shared progress. A warning only dismisses the progress. Connection,
 * progress, pause and pending events do nothing.
 */
package app.blend.ui2;

import android.widget.Toast;

import app.blend.ui.AppUtils;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public class BlendLoadCallback extends FileDownloadListener {
    public final BlendActivity activity;

    public BlendLoadCallback(BlendActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void connected(BaseDownloadTask task, String url, boolean isFromBreakpoint, int statusCode, int statusSubCode) {

    }

    @Override
    protected void progress(BaseDownloadTask task, int progress, int totalProgress) {

    }

    @Override
    protected void completed(BaseDownloadTask task) {
        // The activity loads from the path the task saved to, not from the original URL.
        activity.loadFileBitmap(task.getTargetFilePath());
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        // The toast shows e.getMessage() as it is, so it may be empty when the exception has no
        // message.
        Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        AppUtils.dismissProgress();
    }

    @Override
    protected void paused(BaseDownloadTask task, int statusCode, int statusSubCode) {

    }

    @Override
    protected void pending(BaseDownloadTask task, int statusCode, int statusSubCode) {

    }

    @Override
    protected void warn(BaseDownloadTask task) {
        // No image is loaded on a warning. Only the progress is cleared, so the screen is not left
        // waiting.
        AppUtils.dismissProgress();
    }
}
