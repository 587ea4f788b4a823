/*
 * Holds a status code and a list of VideoList entries; a missing Data key leaves the list null.
 */
package com.jaldatra.nebula.Model.Guest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Videos {
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Data")
    private List<VideoList> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<VideoList> getData() {
        return data;
    }
}
