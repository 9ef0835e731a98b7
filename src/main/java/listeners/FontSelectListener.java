package listeners;

import com.solrevel.blendphoto.model.FontDataModel;

/** Told when a font of the list is picked. */
public interface FontSelectListener {
    void downloadFont(FontDataModel data);
}
