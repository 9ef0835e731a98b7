package com.solrevel.blendphoto.model;

/** A language of the language list: its own name, its code and its icon. */
public class LanguageItem {
    public String name;
    public String code;
    public int icon;
}
