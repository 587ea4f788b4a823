/*
 * Holds the DownlineStatusDetailsList levels and a status code; a missing StatusCode reads as 0
 * and a missing Data as null.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownlineStatusDetails {
    @SerializedName("Data")
    private List<DownlineStatusDetailsList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<DownlineStatusDetailsList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
