/*
 * Plain holder that pairs a keyLeft string with a count starting at zero.
 */
package app.blend.ui.database;

public class KeyRecord {
    public String keyLeft;
    public int count = 0;
}
