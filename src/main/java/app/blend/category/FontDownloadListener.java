/*
 * Reacts to the outcome of a font file download for OnlineTextFragment. Completion, error and warn
 * each dismiss the shared progress dialog from AppUtils. Completion also refreshes the font list
 * so rows can reflect the new file and shows a saved toast, while error shows the throwable's
 * message. The other callbacks do nothing.
 */
package app.blend.category;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import app.blend.ui.AppUtils;

import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;

public class FontDownloadListener extends FileDownloadListener {
    public final OnlineTextFragment fragment;

    public FontDownloadListener(OnlineTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void completed(BaseDownloadTask baseDownloadTask) {
        AppUtils.dismissProgress();
        if (fragment.adapter != null) {
            // Rebinding every row lets each one check again for the font file that was just saved.
            fragment.adapter.notifyDataSetChanged();
        }
        // requireActivity throws if the fragment has left its activity before the download ends.
        Toast.makeText(fragment.requireActivity(), fragment.getResources().getString(R.string.fontsave), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
        Toast.makeText(fragment.requireActivity(), throwable.getMessage(), Toast.LENGTH_LONG).show();
        AppUtils.dismissProgress();
    }

    @Override
    protected void warn(BaseDownloadTask baseDownloadTask) {
        // Only the progress dialog is closed here; no message is shown.
        AppUtils.dismissProgress();
    }

    @Override
    protected void connected(BaseDownloadTask baseDownloadTask, String s, boolean b, int i, int i1) {

    }

    @Override
    protected void paused(BaseDownloadTask baseDownloadTask, int i, int i1) {

    }

    @Override
    protected void pending(BaseDownloadTask baseDownloadTask, int i, int i1) {

    }

    @Override
    protected void progress(BaseDownloadTask baseDownloadTask, int i, int i1) {

    }
}
