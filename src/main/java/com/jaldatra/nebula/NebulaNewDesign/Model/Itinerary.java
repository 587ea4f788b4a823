/*
 * One itinerary entry of a package as Gson reads it, nested under PackageDetailsInfo's
 * Itineraries: texts, two image URLs and a list of ImageInfo.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Itinerary {
    @SerializedName("Description")
    private String description;
    @SerializedName("HeaderImage")
    private String headerImage;
    /**
     * null, not an empty list, when the key is missing.
     */
    @SerializedName("Images")
    private List<ImageInfo> images;
    /**
     * Kept as the raw string the server sends, with nothing parsed from it.
     */
    @SerializedName("NameDay")
    private String nameDay;
    @SerializedName("ThumbnailImage")
    private String thumbnailImage;
    @SerializedName("Title")
    private String title;

    public String getDescription() {
        return description;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public String getNameDay() {
        return nameDay;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public String getTitle() {
        return title;
    }
}
