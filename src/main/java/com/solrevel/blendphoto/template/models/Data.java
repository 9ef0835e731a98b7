/*
 * Holds a template's parsed content, which is one background plus a list of foreground items. It
 * has getters and setters and no other logic, and @Keep stops code shrinking from renaming or
 * removing the members.
 */
package com.solrevel.blendphoto.template.models;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class Data {
    private Background background;
    private ArrayList<Foreground> foreground;

    public Background getBackground() {
        return background;
    }

    public ArrayList<Foreground> getForeground() {
        return foreground;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public void setForeground(ArrayList<Foreground> foregroundItems) {
        this.foreground = foregroundItems;
    }
}
