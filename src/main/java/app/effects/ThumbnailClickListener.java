/*
 * Handles a tap on one filter thumbnail of FilterDialog. It records the thumbnail's index as the
 * selection, marks that thumbnail with a coloured, labelled circle, starts the full-size
 * FinalizeTask and resets the opacity seek bar.
 */
package app.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

public class ThumbnailClickListener implements View.OnClickListener {
    public final int position;public final FilterDialog owner;
    public ThumbnailClickListener(FilterDialog owner, int position) {
        this.position=position;
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectedIndex=position;
        // Clears every foreground image so only the tapped thumbnail shows the marker.
        for (ImageView view:owner.thumbnails){
            view.setImageBitmap(null);
        }
        ImageView selectedView = owner.thumbnails[position];
        Bitmap preview = owner.previewSource;
        int color = owner.config.colors[position];
        String name = owner.config.filterCodes[position];
        // Selected thumbnail: filled circle with its label in the middle.
        Bitmap selected = preview.copy(preview.getConfig(), true);
        Canvas canvas = new Canvas(selected);
        Paint paint = new Paint();
        paint.setColor(color);
        // A radius equal to the full width covers the whole bitmap, so the preview is painted over
        // completely.
        canvas.drawCircle(preview.getWidth()/2, preview.getHeight()/2, preview.getWidth(), paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label is fitted to half the width, twice the quarter used by drawLabel.
        paint.setTextSize(owner.fitTextSize(name, (float) (preview.getWidth() * .5)));
        canvas.drawText(name, preview.getWidth()/2, preview.getHeight()/6 + preview.getHeight()/2, paint);
        selectedView.setImageBitmap(owner.blender.toCircle(selected));
                owner.new FinalizeTask().execute();
            // Progress defaults to 75 and some indexes override it; setProgress fires the dialog's
            // seek listener when the value changes, so opacity follows.
            owner.opacitySeek.setProgress(75);
                    if (owner.selectedIndex==33)
                        owner.opacitySeek.setProgress(100);
                    if (owner.selectedIndex==14)
                        owner.opacitySeek.setProgress(50);
                    if (owner.selectedIndex==31)
                        owner.opacitySeek.setProgress(100);
                    if (owner.selectedIndex==5)
                        owner.opacitySeek.setProgress(50);
    }

}
