package com.jaldatra.nebula.Model.CustomerLogin;

import com.google.gson.annotations.SerializedName;

public class CustomerDetails {
    @SerializedName("Data")
    private CustomerDetailList data;
    @SerializedName("StatusCode")
    private int statusCode;

    public CustomerDetailList getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
