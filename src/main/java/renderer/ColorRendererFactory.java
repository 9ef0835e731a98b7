package renderer;

import com.flask.colorpicker.renderer.ColorWheelRenderer;

/** The colour picker's renderers by kind (1: the flower wheel). */
public class ColorRendererFactory {

    public static ColorWheelRenderer createRenderer(int kind) {
        return new ColorWheelRenderer() {
        };
    }
}
