/*
 * Orders CategoryBackground items by their English name, ignoring case. As a raw Comparator it
 * throws ClassCastException for any other type, and a null name throws NullPointerException.
 */
package app.blend.ui2;

import com.solrevel.blendphoto.model.CategoryBackground;

import java.util.Comparator;

public final class LandscapeNameComparator implements Comparator {
    public static final LandscapeNameComparator INSTANCE = new LandscapeNameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        CategoryBackground background = (CategoryBackground) obj;
        CategoryBackground background2 = (CategoryBackground) obj2;
        return background.getEn().compareToIgnoreCase(background2.getEn());
    }
}
