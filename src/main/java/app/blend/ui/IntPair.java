/*
 * Mutable holder for two int values, count and index, both starting at zero.
 */
package app.blend.ui;

public class IntPair {
    public int count = 0;
    public int index = 0;
}
