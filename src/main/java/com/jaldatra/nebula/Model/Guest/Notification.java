/*
 * Holds a status code and the NotificationList items; a missing StatusCode reads as 0 and a
 * missing Data as null.
 */
package com.jaldatra.nebula.Model.Guest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notification {
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Data")
    private List<NotificationList> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<NotificationList> getData() {
        return data;
    }
}
