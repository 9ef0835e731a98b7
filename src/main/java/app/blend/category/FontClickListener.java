/*
 * Loads the tapped font into the text editor fragment. Entries before assetFontCount are bundled
 * files under the assets fonts folder; later entries are absolute paths of downloaded files, and a
 * missing file shows a download-first toast without changing the selection. After every outcome
 * the adapter rebinds so the yellow highlight follows selectedPosition.
 */
package app.blend.category;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;

import java.io.File;

public class FontClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (adapter.assetFontCount > position) {
            try {
                adapter.selectedPosition = position;
                // selectedPosition is set before loading, so a failed asset load is only logged
                // and the selection still moves.
                adapter.fragment.typeface = Typeface.createFromAsset(adapter.fragment.requireActivity().getAssets(), "fonts/" + adapter.fonts.get(position).getUrl());
                adapter.fragment.setEditorTypeface(adapter.fragment.typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (new File(adapter.fonts.get(position).getUrl()).exists()) {
            adapter.selectedPosition = position;
            // Reads the path back through selectedPosition, which was just set to position.
            adapter.fragment.typeface = Typeface.createFromFile(adapter.fonts.get(adapter.selectedPosition).getUrl());
            adapter.fragment.setEditorTypeface(adapter.fragment.typeface);
        } else {
            Toast.makeText(adapter.fragment.requireActivity(), adapter.fragment.requireActivity().getResources().getString(R.string.first_download_font), Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }

    public FontClickListener(TextEditorFragment.FontAdapter fontAdapter, int position, TextEditorFragment.FontAdapter.FontViewHolder fontViewHolder) {
        this.adapter = fontAdapter;
        this.position = position;
        this.holder = fontViewHolder;
    }

    public final TextEditorFragment.FontAdapter adapter;
    public final int position;
    public final TextEditorFragment.FontAdapter.FontViewHolder holder;
}
