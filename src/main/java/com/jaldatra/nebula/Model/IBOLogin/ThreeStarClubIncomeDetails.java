/*
 * Gson wrapper whose "Data" array becomes ThreeStarClubIncomeList rows, which share
 * StarClubIncomeList's fields; absent keys leave null and 0.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThreeStarClubIncomeDetails {
    @SerializedName("Data")
    private List<ThreeStarClubIncomeList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<ThreeStarClubIncomeList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
