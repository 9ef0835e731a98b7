/*
 * Applies a tapped palette color to the text editor fragment. With the background option on, the
 * color becomes the editor's fill through applyTextColor and the tapped index picks black or white
 * text; with it off, the color goes straight to the text. Either way selectedColorIndex is updated
 * and the whole palette rebinds to move the selection mark.
 */
package app.blend.category;

import android.view.View;

public class ColorClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        try {

            TextEditorFragment textEditorFragment = colorAdapter.fragment;

            if (textEditorFragment.hasBackground) {
                colorAdapter.fragment.selectedColorIndex = colorViewHolder.getAdapterPosition();
                textEditorFragment.applyTextColor(
                        colorAdapter.colors.get(position),
                        colorViewHolder.getAdapterPosition()
                );
            } else {
                colorAdapter.fragment.selectedColorIndex = colorViewHolder.getAdapterPosition();
                // The color comes from the position captured at bind time, while the stored index
                // uses the live adapter position.
                textEditorFragment.textColor = colorAdapter.colors.get(position);
                textEditorFragment.textEditor.setTextColor(colorAdapter.colors.get(position));
            }
            colorAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ColorClickListener(TextEditorFragment.ColorAdapter colorAdapter, TextEditorFragment.ColorAdapter.ColorViewHolder colorViewHolder, int position) {
        this.colorAdapter = colorAdapter;
        this.colorViewHolder = colorViewHolder;
        this.position = position;
    }

    public final TextEditorFragment.ColorAdapter colorAdapter;
    public final TextEditorFragment.ColorAdapter.ColorViewHolder colorViewHolder;
    public final int position;
}
