/*
 * Offers one shared instance, INSTANCE, and declares no methods itself.
 */
package app.blend.ui;

public final class NoOpAdListener implements a.l.a.e.a_2 {
    public static final NoOpAdListener INSTANCE = new NoOpAdListener();
}
