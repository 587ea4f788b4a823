package com.jaldatra.nebula.Model.Guest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewSubEventDetails {
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Data")
    private List<SubEventList> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<SubEventList> getData() {
        return data;
    }
}
