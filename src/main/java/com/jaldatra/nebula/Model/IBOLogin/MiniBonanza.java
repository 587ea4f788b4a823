/*
 * Gson wrapper whose "Data" array becomes MiniBonanzaAchieverList rows; absent "Data" leaves the
 * list null and absent "StatusCode" leaves 0.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiniBonanza {
    @SerializedName("Data")
    private List<MiniBonanzaAchieverList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<MiniBonanzaAchieverList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
