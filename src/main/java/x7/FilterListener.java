package x7;

public interface FilterListener {
    void onFilterSelected(FilterEvent event);
}
