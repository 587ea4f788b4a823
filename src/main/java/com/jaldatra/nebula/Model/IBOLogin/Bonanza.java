/*
 * Holds the list of BonanzaAchieversList legs and a status code; a missing StatusCode reads as 0.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bonanza {
    @SerializedName("Data")
    private List<BonanzaAchieversList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<BonanzaAchieversList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
