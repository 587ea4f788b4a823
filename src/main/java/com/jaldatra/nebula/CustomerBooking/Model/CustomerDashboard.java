package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Response body of the buyer's dashboard: StatusCode, Message and the instalments due.
 */
public class CustomerDashboard {
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private CustomerDashboardInfo data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public CustomerDashboardInfo getData() {
        return data;
    }
}
