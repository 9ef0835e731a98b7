package language;

import com.solrevel.blendphoto.model.LanguageItem;

import java.util.ArrayList;

public class LanguageListHelper {

    /** Adds the filled item to the list and returns the next one to fill. */
    public static LanguageItem addItem(ArrayList list, LanguageItem item) {
        list.add(item);
        return new LanguageItem();
    }
}
