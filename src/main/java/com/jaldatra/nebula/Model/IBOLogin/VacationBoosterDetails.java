/*
 * Gson wrapper whose "Data" array becomes VacationBoosterList rows; absent "Data" leaves null and
 * absent "StatusCode" leaves 0.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VacationBoosterDetails {
    @SerializedName("Data")
    private List<VacationBoosterList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<VacationBoosterList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
