package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RateChartsDetail {
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Data")
    private List<RateChartList> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<RateChartList> getData() {
        return data;
    }
}
