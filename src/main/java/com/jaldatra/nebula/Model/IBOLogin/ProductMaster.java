/*
 * Gson wrapper whose "Data" array becomes ProductMasterList rows; an absent "Data" leaves null and
 * an absent "StatusCode" leaves 0.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductMaster {
    @SerializedName("Data")
    private List<ProductMasterList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<ProductMasterList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
