/*
 * Recycler adapter that lists a category's fonts by name. Each row's Download label is hidden once
 * a file named after the font exists in the app's fonts directory. A tap on Download hands the
 * font to the FontSelectListener. The adapter keeps the list it was given, so a refresh only needs
 * notifyDataSetChanged.
 */
package fontlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.model.FontDataModel;

import java.io.File;
import java.util.ArrayList;

import listeners.FontSelectListener;
import utils.AppUtils;

/** The fonts of one category; Download shows until the font's file is in the fonts folder. */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontHolder> {
    public final ArrayList<FontDataModel> fonts;
    public final FontSelectListener listener;

    public FontListAdapter(ArrayList<FontDataModel> fonts, FontSelectListener listener) {
        this.fonts = fonts;
        this.listener = listener;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        FontDataModel font = fonts.get(position);
        holder.name.setText(font.getName());
        // The file name is the id joined directly to whatever getFileExtension returns for the
        // URL; the disk check runs on every bind, so a rebind picks up fonts downloaded since.
        boolean downloaded = new File(BlendMeApplication.appPaths.fontsDir, font.get_id() + AppUtils.getFileExtension(font.getUrl())).exists();
        // INVISIBLE rather than GONE keeps the label's space, so every row keeps the same layout.
        holder.download.setVisibility(downloaded ? View.INVISIBLE : View.VISIBLE);
        holder.download.setOnClickListener(v -> listener.downloadFont(font));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public static class FontHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView download;

        public FontHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_font_name);
            download = view.findViewById(R.id.txtDownload);
        }
    }
}
