/*
 * Gson-mapped record for one amenity entry, read from the JSON keys AmentiteId, Title and
 * Amentite. With @Expose, these fields are still included when Gson is built with
 * excludeFieldsWithoutExposeAnnotation. A key missing from the JSON leaves its field null.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Amentite {

    @SerializedName("AmentiteId")
    @Expose
    private Integer amentiteId;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Amentite")
    @Expose
    private String amentite;

    public Integer getAmentiteId() {
        return amentiteId;
    }

    public void setAmentiteId(Integer amentiteId) {
        this.amentiteId = amentiteId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmentite() {
        return amentite;
    }

    public void setAmentite(String amentite) {
        this.amentite = amentite;
    }

}
