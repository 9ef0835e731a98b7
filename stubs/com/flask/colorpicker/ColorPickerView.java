/*
 * Stand-in for the QuadFlask colour picker (README: stubs): a grid of hues and shades; a tap picks one.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

public class ColorPickerView extends GridLayout {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context, int density) {
        super(context);
        setDensity(density);
    }

    /** Lays out one row of hues per shade, the given number of hues wide. */
    public void setDensity(int density) {
        removeAllViews();
        Context context = getContext();
        int columns = Math.max(2, density);
        setColumnCount(columns);
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < columns; column++) {
                float value = row == 0 ? 1f : row == 1 ? 0.7f : 0.4f;
                int color = Color.HSVToColor(new float[]{360f * column / columns, row == 0 ? 0.6f : 1f, value});
                View swatch = new View(context);
                swatch.setBackgroundColor(color);
                swatch.setOnClickListener(v -> {
                    selectedColor = color;
                    for (int i = 0; i < getChildCount(); i++) getChildAt(i).setAlpha(0.5f);
                    v.setAlpha(1f);
                });
                addView(swatch, new LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
            }
        }
    }

    /**
     * Ignored in this stub, which always draws its swatch grid; the library draws with the
     * renderer given.
     */
    public void setRenderer(com.flask.colorpicker.renderer.ColorWheelRenderer renderer) {
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
