/* Stand-in for the QuadFlask colour picker (README: stubs): how the picker draws its colours. */
package com.flask.colorpicker.renderer;

public interface ColorWheelRenderer {
}
