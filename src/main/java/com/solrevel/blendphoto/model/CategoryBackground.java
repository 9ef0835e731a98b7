/*
 * Holds one background category: an id, an item count, a name, one string per language code field
 * and a badge flag. Only the flag has a setter; every other field has just a getter, so once the
 * object exists, the flag is the one value its own methods can change.
 */
package com.solrevel.blendphoto.model;

import java.io.Serializable;

/** A background category: its name (in English and in each language the app shows) and its "new" badge. */
public class CategoryBackground implements Serializable {
    private String id;
    /**
     * A Long object rather than a primitive, so it can be null and its getter then returns null.
     */
    private Long count;
    private String catname;
    /**
     * Each language field is returned by its getter exactly as stored, and is null when nothing
     * has set it.
     */
    private String ar;
    private String da;
    private String de;
    private String el;
    private String en;
    private String es;
    private String fa;
    private String fr;
    private String hi;
    private String in;
    private String it;
    private String iw;
    private String ja;
    private String ko;
    private String ms;
    private String nl;
    private String pl;
    private String pt;
    private String ro;
    private String ru;
    private String sk;
    private String sv;
    private String th;
    private String tr;
    private String zh;
    /**
     * A Boolean object rather than a primitive, so setaBoolean can store null. It starts as FALSE,
     * so a new category shows no badge until the flag is set.
     */
    private Boolean aBoolean = Boolean.FALSE;

    public String getId() {
        return id;
    }

    /** The number of items; a change marks the category as new. */
    public Long getCount() {
        return count;
    }

    public String getCatname() {
        return catname;
    }

    public String getAr() {
        return ar;
    }

    public String getDa() {
        return da;
    }

    public String getDe() {
        return de;
    }

    public String getEl() {
        return el;
    }

    public String getEn() {
        return en;
    }

    public String getEs() {
        return es;
    }

    public String getFa() {
        return fa;
    }

    public String getFr() {
        return fr;
    }

    public String getHi() {
        return hi;
    }

    public String getIn() {
        return in;
    }

    public String getIt() {
        return it;
    }

    public String getIw() {
        return iw;
    }

    public String getJa() {
        return ja;
    }

    public String getKo() {
        return ko;
    }

    public String getMs() {
        return ms;
    }

    public String getNl() {
        return nl;
    }

    public String getPl() {
        return pl;
    }

    public String getPt() {
        return pt;
    }

    public String getRo() {
        return ro;
    }

    public String getRu() {
        return ru;
    }

    public String getSk() {
        return sk;
    }

    public String getSv() {
        return sv;
    }

    public String getTh() {
        return th;
    }

    public String getTr() {
        return tr;
    }

    public String getZh() {
        return zh;
    }

    /** True while the category shows its "new" badge. */
    public Boolean getaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(Boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
