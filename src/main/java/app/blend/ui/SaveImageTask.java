/*
 * Runnable for BlendStartActivity that receives a file downloaded through FileImageLoadListener.
 * It copies the file into a BlendMePhoto folder at the root of external storage, broadcasts a
 * media-scan request for the copy, and opens a share chooser. If the copy fails, the partial file
 * is deleted, a toast is shown, and scanning and sharing are skipped. The share text is the share
 * message followed by the remote-config ShortLink value.
 */
package app.blend.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.BlendStartActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveImageTask implements Runnable {
    public final FileImageLoadListener holder;
    public final File file;

    public SaveImageTask(FileImageLoadListener fileImageLoadListener, File file) {
        holder = fileImageLoadListener;
        this.file = file;
    }

    @Override
    public final void run() {
        BlendStartActivity activity = holder.activity;
        // Copy the downloaded file into the public folder, index it and share it
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/BlendMePhoto");
        if (!folder.exists()) {
            // The result of mkdirs() is not checked. A folder that cannot be created surfaces as
            // an IOException when the output stream opens.
            folder.mkdirs();
        }
        // The name uses the current time in milliseconds; a timestamp t yields
        // BlendMePhoto<t>.jpg.
        File copy = new File(folder, "BlendMePhoto" + System.currentTimeMillis() + ".jpg");
        // A file with the same name exists only if two saves land in the same millisecond, and it
        // is replaced.
        if (copy.exists()) {
            copy.delete();
        }
        try (FileOutputStream outputStream = new FileOutputStream(copy);
             FileInputStream inputStream = new FileInputStream(file)) {
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read() returns -1 at end of stream. For example, a
            // 2500-byte file is written as 1024, 1024 and 452 bytes.
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            copy.delete();
            Toast.makeText(activity, R.string.failedtocreating, Toast.LENGTH_LONG).show();
            return;
        }
        // The scan broadcast makes gallery apps index the new copy.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(copy));
        activity.sendBroadcast(scanIntent);
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.share_subject));
            // The stream URI comes from AppUtils.getFileUri rather than Uri.fromFile, which is
            // used only for the broadcast.
            shareIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(activity.getApplicationContext(), copy));
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    activity.getResources().getString(R.string.share_messgae) + BlendMeApplication.remoteConfig.getString("ShortLink"));
            // The chooser title is the literal "Email:". If no activity can be started, the catch
            // below shows a toast instead.
            activity.startActivity(Intent.createChooser(shareIntent, "Email:"));
        } catch (Exception e) {
            Toast.makeText(activity, R.string.actvity_not_found, Toast.LENGTH_LONG).show();
        }
    }
}
