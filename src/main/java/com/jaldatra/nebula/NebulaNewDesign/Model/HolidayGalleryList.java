/*
 * Gson-mapped gallery entry with an id, an image path, a caption and a description, read from the
 * JSON keys Id, ImagePath, Caption and Description. Gson matches keys through @SerializedName, so
 * the order of fields in the class has no effect. Implementing Serializable lets instances travel
 * as Serializable extras in an Intent or Bundle. Any absent key leaves its field null.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HolidayGalleryList implements Serializable {
    @SerializedName("Id")
    @Expose
    private Integer Id;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    @SerializedName("ImagePath")
    @Expose
    private String ImagePath;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    @SerializedName("Caption")
    @Expose
    private String Caption;
    @SerializedName("Description")
    @Expose
    private String Description;

}
