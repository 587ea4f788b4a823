/*
 * One video's title and its URL, both kept as the strings the JSON supplies.
 */
package com.jaldatra.nebula.Model.Guest;

import com.google.gson.annotations.SerializedName;

public class VideoList {
    @SerializedName("Title")
    private String title;
    @SerializedName("VideoUrl")
    private String videoUrl;

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
