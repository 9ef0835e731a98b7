/*
 * Inflates the page layout and attaches a ThumbnailRowAdapter for the category's templates. Glide
 * loads each thumbnail, and a tap calls the host TemplateActivity's selectTemplate with the
 * template, this category's id and its premium flag.
 */
package templates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.model.TemplateCategoryModel;
import com.solrevel.blendphoto.template.TemplateActivity;

import adapters.ThumbnailRowAdapter;

/** The templates of one category; a tapped one is opened in the editor, downloaded first when needed. */
public class TemplateFragment extends Fragment {
    public TemplateCategoryModel category;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_page_layout, container, false);
        // category must be set before the view is created, which TemplatePagerAdapter does right
        // after construction; the host must be a TemplateActivity, or the cast fails on tap.
        adapter = new ThumbnailRowAdapter<>(category.getTemplates(),
                (thumbnail, template) -> Glide.with(thumbnail).load(template.getThumb()).into(thumbnail),
                template -> ((TemplateActivity) requireActivity()).selectTemplate(template, category.get_id(), template.isPremium()))
                .attachTo(root);
        return root;
    }
}
