package app.blend.ui2;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;
import com.solrevel.blendphoto.model.CategoryBackground;

import java.util.Comparator;

public  final class NameComparator2 implements Comparator {
    public static final NameComparator2 INSTANCE = new NameComparator2();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        CategoryBackground background = (CategoryBackground) obj;
        CategoryBackground background2 = (CategoryBackground) obj2;
        SeekBarCompat seekBar = BlendActivity.borderSeekBar;
        return background.getEn().compareToIgnoreCase(background2.getEn());
    }
}
