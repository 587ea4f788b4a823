/*
 * Gson wrapper whose "Data" is a single MainWeakerLeg object holding both leg groups; "StatusCode"
 * becomes an int, 0 when absent.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class LegDetails {
    @SerializedName("Data")
    private MainWeakerLeg data;
    @SerializedName("StatusCode")
    private int statusCode;

    public MainWeakerLeg getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
