/*
 * Wraps one CustomerDetailList with the server's message and status code; a missing StatusCode
 * reads as 0 and a missing Data as null.
 */
package com.jaldatra.nebula.Model.CustomerLogin;

import com.google.gson.annotations.SerializedName;

public class CustomerDetails {
    @SerializedName("Data")
    private CustomerDetailList data;
    @SerializedName("Message")
    private String message;
    @SerializedName("StatusCode")
    private int statusCode;

    public CustomerDetailList getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
