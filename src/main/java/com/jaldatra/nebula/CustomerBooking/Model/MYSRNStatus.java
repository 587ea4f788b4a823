package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response body of the buyer's booking requests: StatusCode, Message and one ProjectStatus per
 * request (RequestNo is the SRN).
 */
public class MYSRNStatus {
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private List<ProjectStatus> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ProjectStatus> getData() {
        return data;
    }
}
