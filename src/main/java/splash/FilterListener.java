/*
 * Receives the tint that a SplashAdapter tap picks, wrapped in a FilterEvent.
 */
package splash;

public interface FilterListener {
    void onFilterSelected(FilterEvent event);
}
