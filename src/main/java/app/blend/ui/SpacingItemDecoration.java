/*
 * RecyclerView decoration that adds horizontal gaps: start spacing before the first item, inner
 * spacing before every later item, and end spacing after the last one.
 */
package app.blend.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int innerSpacing;
    public final int startSpacing;
    public final int endSpacing;

    public SpacingItemDecoration(int innerSpacing, int startSpacing, int endSpacing) {
        this.innerSpacing = innerSpacing;
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
    }

    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (recyclerView.getAdapter() != null) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            // Example with innerSpacing 8, startSpacing 16, endSpacing 16 and three items: the
            // positions get left 16, left 8, and left 8 plus right 16. A single item gets only the
            // start spacing.
            if (childAdapterPosition == 0) {
                rect.left = this.startSpacing;
            } else if (recyclerView.getAdapter().getItemCount() - 1 == childAdapterPosition) {
                rect.left = this.innerSpacing;
                rect.right = this.endSpacing;
            } else {
                rect.left = this.innerSpacing;
            }
        }
    }
}
