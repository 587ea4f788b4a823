/*
 * Gson wrapper whose "Data" array becomes NewJoineeList rows, which have the same fields as
 * LastTenJoinList; absent keys leave null and 0.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewJoinees {
    @SerializedName("Data")
    private List<NewJoineeList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<NewJoineeList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
