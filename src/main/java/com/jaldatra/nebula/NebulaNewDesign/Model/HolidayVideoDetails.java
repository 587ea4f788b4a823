/*
 * One video entry as Gson reads it: title, publisher, size text, thumbnail and video URLs, and a
 * creation time.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

public class HolidayVideoDetails {
    /**
     * Boxed Long, so a missing or null Createdate stays null, and unboxing it unchecked throws.
     */
    @SerializedName("Createdate")
    private Long createdate;
    @SerializedName("PublishedBy")
    private String publishedBy;
    /**
     * The size arrives as text and is returned unparsed.
     */
    @SerializedName("Size")
    private String size;
    @SerializedName("ThumbnailImage")
    private String thumbnailImage;
    @SerializedName("Title")
    private String title;
    @SerializedName("VideoUrl")
    private String videoUrl;

    public Long getCreatedate() {
        return createdate;
    }

    public String getPublishedBy() {
        return publishedBy;
    }

    public String getSize() {
        return size;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
