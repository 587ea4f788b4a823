/*
 * Gson wrapper whose "Data" array becomes MySalesList rows; MySalesAavaasDetails extends it and so
 * parses the same shape.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyPurchasesAavaasDetails {
    @SerializedName("Data")
    private List<MySalesList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<MySalesList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
