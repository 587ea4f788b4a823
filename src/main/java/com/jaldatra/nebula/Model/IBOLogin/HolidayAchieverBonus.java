/*
 * Holds the HolidayAchieverBonusList flight dates together with the server's message and status
 * code; a missing Data key leaves the list null.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HolidayAchieverBonus {
    @SerializedName("Data")
    private List<HolidayAchieverBonusList> data;
    @SerializedName("Message")
    private String message;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<HolidayAchieverBonusList> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
