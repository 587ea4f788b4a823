/*
 * One notification's text and its date, both kept as the strings sent, with no date parsing here.
 */
package com.jaldatra.nebula.Model.Guest;

import com.google.gson.annotations.SerializedName;

public class NotificationList {
    @SerializedName("Message")
    private String message;
    @SerializedName("NotificationDate")
    private String notificationDate;

    public String getMessage() {
        return message;
    }

    public String getNotificationDate() {
        return notificationDate;
    }
}
