/*
 * One photo attached to a review; Gson fills path from the "Path" key.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

public class ReviewsListItemsPhotos {
    @SerializedName("Path")
    private String path;

    public String getPath() {
        return path;
    }
}
