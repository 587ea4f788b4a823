/*
 * Read-only holder that Gson fills from "Id" and "ImageUrl"; id stays 0 when its key is absent.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

public class HolidayList {
    @SerializedName("Id")
    private int id;
    @SerializedName("ImageUrl")
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
