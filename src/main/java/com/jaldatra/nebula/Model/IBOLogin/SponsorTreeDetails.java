/*
 * Gson wrapper whose "Data" is one IBOListDetails object, not a list; PlacementTreeDetails extends
 * it with the same shape.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class SponsorTreeDetails {
    @SerializedName("Data")
    private IBOListDetails data;
    @SerializedName("StatusCode")
    private int statusCode;

    public IBOListDetails getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
