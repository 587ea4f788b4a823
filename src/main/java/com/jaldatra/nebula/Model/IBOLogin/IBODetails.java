/*
 * Gson wrapper whose "Data" key holds one IBODetailList object rather than a list; "StatusCode"
 * becomes an int, 0 when absent.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class IBODetails {
    @SerializedName("Data")
    private IBODetailList data;
    @SerializedName("StatusCode")
    private int statusCode;

    public IBODetailList getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
