/*
 * A photo's title and URL as Gson reads them; hotel photos and itinerary images both use it.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

public class ImageInfo {
    @SerializedName("Title")
    private String title;
    @SerializedName("URL")
    private String uRL;

    public String getTitle() {
        return title;
    }

    public String getURL() {
        return uRL;
    }
}
