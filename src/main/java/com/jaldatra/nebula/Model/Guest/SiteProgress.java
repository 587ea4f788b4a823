/*
 * Holds a status code and the list of SiteProgressCategory entries, one per month and year, filled
 * by Gson.
 */
package com.jaldatra.nebula.Model.Guest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SiteProgress {
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Data")
    private List<SiteProgressCategory> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<SiteProgressCategory> getData() {
        return data;
    }
}
