/*
 * Builds a row of four tappable filter labels over the shared bitmap; a tap runs the matching
 * FilterEngine method on that bitmap and hands the result to the callback. Both bitmap and
 * callback are read only when a label is tapped, so the host must set them before then. While the
 * view exists the host activity's banner is hidden, and it is shown again when the view is
 * destroyed. The host activity must implement AdsListener.
 */
package filter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.photoeditor.blendmephotoeditor.R;

import ads.AdsListener;
import app.effects.FilterEngine;

/** The filters of the photo being blended; a tapped one is handed back, close leaves. */
public class FilterFragment extends Fragment {
    public Bitmap bitmap;
    public BitmapCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.effect_fragment, container, false);
        root.findViewById(R.id.iv_effect_close).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        FilterEngine engine = new FilterEngine(requireContext());
        LinearLayout items = root.findViewById(R.id.ll_effect_items);
        String[] names = {"Warm", "Cool", "Fade", "Enhance"};
        for (int i = 0; i < names.length; i++) {
            TextView item = new TextView(requireContext());
            item.setText(names[i]);
            item.setPadding(32, 24, 32, 24);
            // The loop index is copied to an effectively final local so the lambda can capture it;
            // the index picks the filter, e.g. index 2 (Fade) calls engine.fade, and any index
            // above 2 falls through to enhance.
            int filter = i;
            item.setOnClickListener(v -> callback.onBitmapSelected(filter == 0 ? engine.warm(bitmap)
                    : filter == 1 ? engine.cool(bitmap) : filter == 2 ? engine.fade(bitmap) : engine.enhance(bitmap)));
            items.addView(item);
        }
        ((AdsListener) requireActivity()).hideBanner();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((AdsListener) requireActivity()).showBanner();
    }
}
