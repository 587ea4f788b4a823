/*
 * Holds the AchieverCustomerList customers and a status code, as Gson reads them from Data and
 * StatusCode.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HolidayAchieverDetails {
    @SerializedName("Data")
    private List<AchieverCustomerList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<AchieverCustomerList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
