/*
 * Builds three labelled sliders (brightness, contrast, saturation) inside the effect panel. When
 * the user lets go of any slider, all three values are read, the FilterEngine produces an adjusted
 * copy of bitmap, and that copy goes to callback with the released slider's index. bitmap and
 * callback must be set before the first release. The host must implement AdsListener: its banner
 * is hidden while the panel exists and shown again when the view is destroyed.
 */
package adjust;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.photoeditor.blendmephotoeditor.R;

import ads.AdsListener;
import app.effects.FilterEngine;

/** Brightness, contrast and saturation of the photo being blended; each change is handed back with the slider's index. */
public class AdjustFragment extends Fragment {
    public Bitmap bitmap;
    public AdjustListener callback;
    public final SeekBar[] sliders = new SeekBar[3];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.effect_fragment, container, false);
        // The close button pops the back stack, which destroys the view and so brings the banner
        // back.
        root.findViewById(R.id.iv_effect_close).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        LinearLayout items = root.findViewById(R.id.ll_effect_items);
        int[] names = {R.string.brightness, R.string.contrast, R.string.saturation};
        FilterEngine engine = new FilterEngine(requireContext());
        for (int i = 0; i < 3; i++) {
            TextView name = new TextView(requireContext());
            name.setText(names[i]);
            items.addView(name);
            sliders[i] = new SeekBar(requireContext());
            // Range 0 to 200 with 100 as the start, so each slider starts at its middle value.
            sliders[i].setMax(200);
            sliders[i].setProgress(100);
            // A final copy of the loop index, for the anonymous listener.
            int index = i;
            sliders[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Each release recomputes from the same bitmap field with all three current
                    // values, so changes never stack. For example, brightness slider at 150 gives
                    // 50, and contrast at 150 gives 1.5. Saturation maps the same way as contrast,
                    // 0 to 2.
                    callback.onImageSelected(engine.adjust(bitmap, sliders[0].getProgress() - 100, sliders[1].getProgress() / 100f, 0,
                            1f, 1f, 1f, sliders[2].getProgress() / 100f), index);
                }
            });
            items.addView(sliders[i]);
        }
        ((AdsListener) requireActivity()).hideBanner();
        return root;
    }

    @Override
    public void onDestroyView() {
        // super first, then restore the banner hidden in onCreateView.
        super.onDestroyView();
        ((AdsListener) requireActivity()).showBanner();
    }
}
