/*
 * Orders CategoryBackground items by their getEn text, ignoring case. A shared stateless instance
 * is provided, and any other object type throws ClassCastException on the cast.
 */
package app.blend.ui2;

import com.solrevel.blendphoto.model.CategoryBackground;

import java.util.Comparator;

public final class NameComparator implements Comparator {
    public static final NameComparator INSTANCE = new NameComparator();

    public final int compare(Object obj, Object obj2) {
        CategoryBackground categoryBackground = (CategoryBackground) obj;
        CategoryBackground categoryBackground2 = (CategoryBackground) obj2;
        return categoryBackground.getEn().compareToIgnoreCase(categoryBackground2.getEn());
    }
}
