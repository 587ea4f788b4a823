package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IBOListPlacement {
    @SerializedName("Data")
    private List<IBOListDetails> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<IBOListDetails> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
