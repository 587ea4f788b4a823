/*
 * Holds two status strings per entry; the first getter keeps the underscored key name
 * Close_Message_Status as it stands.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class CRUpdatesList {
    @SerializedName("Close_Message_Status")
    private String close_Message_Status;
    @SerializedName("MessageStatus")
    private String messageStatus;

    public String getClose_Message_Status() {
        return close_Message_Status;
    }

    public String getMessageStatus() {
        return messageStatus;
    }
}
