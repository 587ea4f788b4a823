/*
 * Holds a status code and a list of SiteProgressImageList thumbnails; a missing Data key leaves
 * the list null, not empty.
 */
package com.jaldatra.nebula.Model.Guest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewSiteProgressImages {
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Data")
    private List<SiteProgressImageList> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<SiteProgressImageList> getData() {
        return data;
    }
}
