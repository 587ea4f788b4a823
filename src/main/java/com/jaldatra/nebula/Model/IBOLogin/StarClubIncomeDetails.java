/*
 * Gson wrapper whose "Data" array becomes StarClubIncomeList rows; absent "Data" leaves the list
 * null and absent "StatusCode" leaves 0.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StarClubIncomeDetails {
    @SerializedName("Data")
    private List<StarClubIncomeList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<StarClubIncomeList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
