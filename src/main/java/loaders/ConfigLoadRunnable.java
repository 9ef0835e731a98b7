/*
 * Turns a parsed template config into a TemplateEditorView. run decodes every file on the thread
 * that calls it, then posts all view work to the UI thread. Each foreground entry becomes an Item
 * with its 3x3 matrix, size and photo-box flag; picture entries also get their bitmap and an
 * optional overlay. A missing or unreadable background stops the load before any Item is built.
 */
package loaders;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.solrevel.blendphoto.template.TemplateActivity;
import com.solrevel.blendphoto.template.models.Data;
import com.solrevel.blendphoto.template.models.Foreground;

import java.io.File;
import java.util.ArrayList;

import utils.AppUtils;
import templates.LoadFailedRunnable;
import templates.TemplateEditorView;

/**
 * Builds the template editor from a template's config (code 9): its pictures are read from the template's folder off
 * the main thread, then the editor takes the save frame, fitted to the space, with the user's photo in its boxes.
 * Items of sticker_type 0 are photo boxes, others pictures.
 */
public class ConfigLoadRunnable implements Runnable {
    public final int code;
    public final TemplateActivity activity;
    public final Data data;

    public ConfigLoadRunnable(int code, TemplateActivity activity, Data data) {
        this.code = code;
        this.activity = activity;
        this.data = data;
    }

    /**
     * Names are resolved against activity.filePath. A null name gives null, and decodeFile also
     * gives null for a missing or undecodable file.
     */
    private Bitmap picture(String name) {
        return name == null ? null : BitmapFactory.decodeFile(new File(activity.filePath, name).getPath());
    }

    @Override
    public void run() {
        Bitmap background = data.getBackground() == null ? null : picture(data.getBackground().getName());
        if (background == null) {
            // Without a background nothing can be sized, so the load ends here and the failure is
            // reported on the UI thread.
            activity.runOnUiThread(new LoadFailedRunnable(activity, 2));
            return;
        }
        ArrayList<TemplateEditorView.Item> items = new ArrayList<>();
        if (data.getForeground() != null) {
            for (Foreground item : data.getForeground()) {
                Matrix matrix = new Matrix();
                // The values are applied only when exactly nine are given; otherwise the item
                // keeps the identity matrix.
                if (item.getMatrix() != null && item.getMatrix().length == 9) {
                    matrix.setValues(item.getMatrix());
                }
                // Photo boxes get no bitmap of their own; setBitmap below fills them with the
                // cut-out.
                items.add(new TemplateEditorView.Item(matrix, item.getWidth(), item.getHeight(), item.getSticker_type() == 0,
                        item.getSticker_type() == 0 ? null : picture(item.getName()),
                        item.getOverlay() == null ? null : picture(item.getOverlay().getName())));
            }
        }
        activity.runOnUiThread(() -> {
            // Fit scale, for example a 1080x1920 background in a 1080x1440 space: min(1.0, 0.75) =
            // 0.75, so the frame becomes 810x1440.
            float scale = Math.min((float) activity.fullWidth / background.getWidth(), (float) activity.cropHeight / background.getHeight());
            int width = Math.round(background.getWidth() * scale), height = Math.round(background.getHeight() * scale);
            FrameLayout frame = (FrameLayout) activity.binding.saveLayout;
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(width, height);
            // The save frame gets the fitted size and is centred in its parent.
            params.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
            frame.setLayoutParams(params);
            // Clears any earlier editor view, so loading a template again does not stack editors.
            frame.removeAllViews();
            activity.templateView = new TemplateEditorView(activity, background, items);
            frame.addView(activity.templateView, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
            activity.templateView.setBitmap(activity.cutCropBitmap);
            AppUtils.hideLoading();
            activity.updateWatermarkAds();
        });
    }
}
