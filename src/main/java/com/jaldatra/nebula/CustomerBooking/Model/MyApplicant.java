package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response body of the applicant details of a sold unit: StatusCode, Message and the applicants.
 */
public class MyApplicant {
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private List<MyApplicantInfo> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<MyApplicantInfo> getData() {
        return data;
    }
}
