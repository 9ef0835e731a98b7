/*
 * A font row's download tap. It hands the model at the position fixed at construction to the text
 * fragment's downloadFont.
 */
package app.blend.category;

import android.view.View;

public class FontDownloadClickListener implements View.OnClickListener {
    public final int position;
    public final OnlineTextFragment.FontAdapter holder;

    public FontDownloadClickListener(OnlineTextFragment.FontAdapter fontAdapter, int position) {
        this.holder = fontAdapter;
        this.position = position;

    }
    @Override
    public void onClick(View view) {
        // Any exception, including an out-of-range position, is printed and swallowed, so the tap
        // then does nothing visible.
        try {
            this.holder.fragment.downloadFont(this.holder.models.get(this.position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
