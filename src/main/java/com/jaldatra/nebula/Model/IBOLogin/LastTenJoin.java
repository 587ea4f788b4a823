/*
 * Gson wrapper whose "Data" array becomes LastTenJoinList rows; absent "Data" leaves null and
 * absent "StatusCode" leaves 0.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LastTenJoin {
    @SerializedName("Data")
    private List<LastTenJoinList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<LastTenJoinList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
