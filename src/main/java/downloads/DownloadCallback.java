/*
 * FileDownloader listener for a template's zip. completed unpacks the zip into directory with
 * unzip, deletes the zip, and opens the template on the activity, which must be a TemplateActivity
 * when code is 4 and a TemplateSelectionActivity for any other code. A failed unpack and a failed
 * download both end in error, which deletes the whole folder tree with delete, hides the loading
 * indicator and shows a retry toast. The remaining callbacks do nothing.
 */
package downloads;

import android.app.Activity;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.model.TemplateModel;
import com.solrevel.blendphoto.template.TemplateActivity;
import com.solrevel.blendphoto.template.TemplateSelectionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import utils.AppUtils;

/**
 * A template's zip download: once in, it is unpacked into the template's folder and removed, and the template opens
 * (code 4 the template editor, 5 the template selection); a failed one takes its folder away so it is fetched again.
 */
public class DownloadCallback extends FileDownloadListener {
    public final String zipPath;
    public final int code;
    public final String directory;
    public final Activity activity;

    public DownloadCallback(String zipPath, int code, String directory, Activity activity) {
        this.zipPath = zipPath;
        this.code = code;
        this.directory = directory;
        this.activity = activity;
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        try {
            unzip(new File(zipPath), new File(directory));
        } catch (IOException e) {
            // The return keeps the template from opening with a partly unpacked folder.
            error(task, e);
            return;
        }
        new File(zipPath).delete();
        if (code == 4) {
            TemplateActivity editor = (TemplateActivity) activity;
            editor.openTemplate(editor.selectedModel, editor.selectedCategory);
        } else {
            TemplateSelectionActivity selection = (TemplateSelectionActivity) activity;
            // Opens each template whose _id equals the selection's templateId, with the
            // selection's categoryId; if no id matches, nothing opens.
            for (TemplateModel model : selection.templateModels) {
                if (model.get_id().equals(selection.templateId)) {
                    selection.openTemplate(model, selection.categoryId);
                }
            }
        }
    }

    /**
     * Writes each entry to the path its name gives under into, creating directory entries and the
     * parent folders of files; data is copied in 8 KB chunks until read gives no positive count.
     */
    static void unzip(File zip, File into) throws IOException {
        try (ZipFile file = new ZipFile(zip)) {
            for (ZipEntry entry : java.util.Collections.list(file.entries())) {
                File out = new File(into, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = file.getInputStream(entry); FileOutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /**
     * Deletes depth first, children before their folder, because File.delete does not remove a
     * folder that still has entries; listFiles gives null for a plain file, which is then deleted
     * directly.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        delete(new File(directory));
        AppUtils.hideLoading();
        AppUtils.showToast(activity, activity.getString(R.string.please_try_again));
    }

    @Override
    protected void warn(BaseDownloadTask task) {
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
