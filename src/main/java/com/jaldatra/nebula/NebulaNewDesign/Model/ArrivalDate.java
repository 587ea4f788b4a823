/*
 * Gson wrapper whose "Data" array becomes ArrivalDateInfo rows, alongside a "Message" string and
 * an int "StatusCode" that is 0 when absent.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArrivalDate {
    @SerializedName("Data")
    private List<ArrivalDateInfo> data;
    @SerializedName("Message")
    private String message;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<ArrivalDateInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
