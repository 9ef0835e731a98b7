/*
 * Handles a tap on a BackgroundListFragment.BackgroundAdapter item. With a valid position and a
 * non-empty model list, it shows the thisbackgroundfree toast in background-select mode, or else,
 * when the item's URL is not empty, passes the model, the fragment's categoryKey and false to the
 * hosting BlendActivity's loadBlendBackground; otherwise it shows the data-load-failed toast.
 */
package app.blend.category;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public final class PreviewClickListener implements View.OnClickListener {

    public final BackgroundListFragment.BackgroundAdapter adapter;
    public final RecyclerView.ViewHolder itemHolder;

    public PreviewClickListener(BackgroundListFragment.BackgroundAdapter adapter, RecyclerView.ViewHolder itemHolder) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
    }

    @Override
    public final void onClick(View it) {
        // NO_POSITION means the holder no longer maps to an item, so the model list is not
        // indexed.
        int adapterPosition = this.itemHolder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION && this.adapter.models.size() > 0) {
            if (BlendActivity.backgroundSelectMode) {
                Toast.makeText(this.adapter.fragment.getActivity(), this.adapter.fragment.getString(R.string.thisbackgroundfree), Toast.LENGTH_LONG).show();
            } else if (!this.adapter.models.get(adapterPosition).getUrl().equals("")) {
                ((BlendActivity) this.adapter.fragment.getActivity()).loadBlendBackground(this.adapter.models.get(adapterPosition), this.adapter.fragment.categoryKey, false);
            }
        } else {
            Toast.makeText(this.adapter.fragment.getActivity(), R.string.dataloadfailed, Toast.LENGTH_LONG).show();
        }
    }
}
