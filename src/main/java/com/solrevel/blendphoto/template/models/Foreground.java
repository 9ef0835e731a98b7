/*
 * Plain holder for one foreground item of a template: size, color, a transform matrix, an optional
 * overlay and some integer fields, each with a getter and setter and no validation. @Keep stops
 * code shrinking from renaming or removing the members.
 */
package com.solrevel.blendphoto.template.models;

import androidx.annotation.Keep;

@Keep
public class Foreground {
    private int color;
    private int height;
    private String id;
    private int lock;
    /**
     * The setter stores the caller's array and the getter returns that same reference, so changes
     * made to the array elsewhere also change this item's matrix. The array length is never
     * checked.
     */
    private float[] matrix;
    private String name;
    private Overlay overlay;
    private int sticker_type;
    private int width;

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public int getLock() {
        return lock;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public String getName() {
        return name;
    }

    public Overlay getOverlay() {
        return overlay;
    }

    public int getSticker_type() {
        return sticker_type;
    }

    public int getWidth() {
        return width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public void setSticker_type(int sticker_type) {
        this.sticker_type = sticker_type;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
