/*
 * Loads every asset under neon whose name starts with the lowercased kind, shows them in a
 * thumbnail row, and calls applyFrame on a tap. applyFrame finds the opaque bounds of the
 * activity's mask and widens them by a fifth of their size on each side. It draws the frame
 * stretched into that rectangle on a new full-size bitmap and shows the result in a
 * ColorFilterImageView. It then replays the seek bar's current progress through the activity. kind
 * must be set before the view is created.
 */
package neonkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.editor.neon.NeonActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import adapters.ThumbnailRowAdapter;

/**
 * The neon frames of one kind (assets neon/<kind>*.png). A tapped frame is drawn around the subject: stretched over the
 * subject's bounds, it lies between the photo and the cut-out subject.
 */
public class FramePageFragment extends Fragment {
    public String kind;
    /**
     * The decoded frames in the order the asset listing returns them; the thumbnail row shows this
     * list.
     */
    public final ArrayList<Bitmap> frames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_page_layout, container, false);
        try {
            for (String name : requireContext().getAssets().list("neon")) {
                // Matching is by prefix, so a kind of "star" also takes a file named "stars1.png".
                if (name.startsWith(kind.toLowerCase(Locale.ROOT))) {
                    try (InputStream in = requireContext().getAssets().open("neon/" + name)) {
                        frames.add(BitmapFactory.decodeStream(in));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        new ThumbnailRowAdapter<>(frames, ImageView::setImageBitmap, frame -> applyFrame((NeonActivity) requireActivity(), frame)).attachTo(root);
        return root;
    }

    public static void applyFrame(NeonActivity activity, Bitmap frame) {
        // maskBitmap is set by the segmentation result. Before that, and when the mask has no
        // visible pixel, a tap does nothing.
        if (activity.maskBitmap == null) {
            return;
        }
        Rect subject = opaqueBounds(activity.maskBitmap);
        if (subject == null) {
            return;
        }
        // Example: a 200x300 subject at (100,100) gives margins of 40 and 60. The negative inset
        // grows it to (60,40)-(340,460); a rectangle that reaches past the bitmap is clipped when
        // drawn.
        int marginX = subject.width() / 5, marginY = subject.height() / 5;
        subject.inset(-marginX, -marginY);
        activity.overlayBitmap = frame;
        // A fresh bitmap is made on each tap, sized to the target so it lines up with the photo
        // and the subject.
        activity.pBmp = Bitmap.createBitmap(activity.targetWidth, activity.targetHeight, Bitmap.Config.ARGB_8888);
        new Canvas(activity.pBmp).drawBitmap(frame, null, subject, new Paint(Paint.FILTER_BITMAP_FLAG));
        if (activity.frameView == null) {
            activity.frameView = new ColorFilterImageView(activity);
            // The frame view is created only once; later taps swap its bitmap. Index 1 puts it
            // just above the photo that the segmentation listener adds at index 0.
            activity.captureLayout.addView(activity.frameView, 1,
                    new FrameLayout.LayoutParams(activity.targetWidth, activity.targetHeight, android.view.Gravity.CENTER));
        }
        activity.frameView.setImageBitmap(activity.pBmp);
        // Replays the seek bar's current value as a non-user change, so the activity's progress
        // handling runs again for the new frame.
        activity.onProgressChanged(activity.seekBar, activity.seekBar.getProgress(), false);
    }

    /** The bounds of the picture's visible pixels, or null when none is. */
    static Rect opaqueBounds(Bitmap bitmap) {
        // Scans all w*h pixels once. The int array takes 4 bytes per pixel, so 1080x1440 needs
        // about 6 MB.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Rect bounds = null;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Alpha is the top byte. >>> avoids sign extension, so any non-zero alpha counts
                // as visible.
                if (pixels[y * w + x] >>> 24 != 0) {
                    if (bounds == null) {
                        // Rect is half-open, so a single pixel at (x,y) spans x..x+1; uniting with
                        // both corners below keeps that for every later pixel.
                        bounds = new Rect(x, y, x + 1, y + 1);
                    } else {
                        bounds.union(x, y);
                        bounds.union(x + 1, y + 1);
                    }
                }
            }
        }
        return bounds;
    }
}
