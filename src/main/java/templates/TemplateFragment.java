package templates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.model.TemplateCategoryModel;
import com.solrevel.blendphoto.model.TemplateModel;
import com.solrevel.blendphoto.template.TemplateActivity;

/** The templates of one category; a tapped one is opened in the editor, downloaded first when needed. */
public class TemplateFragment extends Fragment {
    public TemplateCategoryModel category;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_page_layout, container, false);
        RecyclerView list = root.findViewById(R.id.rvSubCategory);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.frameitem, parent, false);
                item.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TemplateModel template = category.getTemplates().get(position);
                Glide.with(holder.itemView).load(template.getThumb()).into((ImageView) holder.itemView.findViewById(R.id.frame_image));
                holder.itemView.setOnClickListener(v -> ((TemplateActivity) requireActivity()).selectTemplate(template, category.get_id(),
                        template.isPremium()));
            }

            @Override
            public int getItemCount() {
                return category.getTemplates() == null ? 0 : category.getTemplates().size();
            }
        };
        list.setAdapter(adapter);
        return root;
    }
}
