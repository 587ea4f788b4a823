/*
 * Gson wrapper whose "Data" array becomes LegList rows; WeakestLegDetails extends it, so both
 * parse these same two keys.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiniBonanzaLeg {
    @SerializedName("Data")
    private List<LegList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<LegList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
