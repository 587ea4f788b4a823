/*
 * Holds the HolidayDownlineList sales and a status code; a missing Data key leaves the list null
 * rather than empty.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HolidayDownlineDetails {
    @SerializedName("Data")
    private List<HolidayDownlineList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<HolidayDownlineList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
