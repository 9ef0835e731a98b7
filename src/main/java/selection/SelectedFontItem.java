package selection;

/** The font last picked on the font list. */
public class SelectedFontItem {
    public String id;
    public String name;
}
