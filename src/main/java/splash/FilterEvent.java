package splash;

/** A colour picked for the splash picture's grey part; selected when it is the item already chosen. */
public class FilterEvent {
    public final int color;
    public final boolean selected;

    public FilterEvent(int color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }
}
