/*
 * Shows the help layout and pops the parent fragment manager's back stack when its OK label is
 * tapped, which removes this fragment if it was added to the back stack.
 */
package help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.photoeditor.blendmephotoeditor.R;

/** The double exposure screen's first-run help; OK closes it. */
public class HelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.help_fragment, container, false);
        root.findViewById(R.id.txt_help_ok).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        return root;
    }
}
