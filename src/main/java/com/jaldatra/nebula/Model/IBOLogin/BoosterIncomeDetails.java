/*
 * Holds the BoosterIncomeList payouts and a status code; a missing Data key leaves the list null
 * rather than empty.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BoosterIncomeDetails {
    @SerializedName("Data")
    private List<BoosterIncomeList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<BoosterIncomeList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
