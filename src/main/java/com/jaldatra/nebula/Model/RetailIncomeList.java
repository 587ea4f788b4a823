/*
 * Gson wrapper whose "Data" array becomes RetailIncomeListDetails rows; absent "Data" leaves null
 * and absent "StatusCode" leaves 0.
 */
package com.jaldatra.nebula.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RetailIncomeList {
    @SerializedName("Data")
    private List<RetailIncomeListDetails> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<RetailIncomeListDetails> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
