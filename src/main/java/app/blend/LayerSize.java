package app.blend;

/** The size a layer had when it was added. */
public class LayerSize {
    public int width;
    public int height;
}
