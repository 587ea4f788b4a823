/*
 * Holds the list of CRUpdatesList entries and a status code, both filled by Gson from Data and
 * StatusCode.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CRUpdates {
    @SerializedName("Data")
    private List<CRUpdatesList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<CRUpdatesList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
