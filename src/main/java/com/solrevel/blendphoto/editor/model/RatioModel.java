/*
 * Holds a width, height, display name and two int values for the selected and unselected states,
 * and derives an aspect ratio from width and height.
 */
package com.solrevel.blendphoto.editor.model;

import androidx.annotation.Keep;

@Keep
public class RatioModel {
    private int height;
    private String name;
    private int selectedIem;
    private int unselectItem;
    private int width;

    /**
     * Takes unselectItem before selectedIem, so callers must pass the two values in that order.
     */
    public RatioModel(int width, int height, int unselectItem, int selectedIem, String name) {
        this.width = width;
        this.height = height;
        this.selectedIem = selectedIem;
        this.unselectItem = unselectItem;
        this.name = name;
    }

    public int getHeight() {
        return this.height;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Divides as floats, so 16x9 gives about 1.778; a zero height yields Infinity, or NaN when
     * width is also zero, rather than throwing.
     */
    public float getRatio() {
        return ((float) this.width) / ((float) this.height);
    }

    public int getSelectedIem() {
        return selectedIem;
    }

    public int getUnselectItem() {
        return unselectItem;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
