/*
 * Holds one image's thumbnail string, the only field Gson reads from each entry.
 */
package com.jaldatra.nebula.Model.Guest;

import com.google.gson.annotations.SerializedName;

public class SiteProgressImageList {
    @SerializedName("Thumbnail")
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }
}
