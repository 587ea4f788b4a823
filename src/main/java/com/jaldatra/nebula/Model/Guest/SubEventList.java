/*
 * One event entry: its category name and its picture string, both read by Gson as plain text.
 */
package com.jaldatra.nebula.Model.Guest;

import com.google.gson.annotations.SerializedName;

public class SubEventList {
    @SerializedName("Category")
    private String category;
    @SerializedName("EventPic")
    private String eventPic;

    public String getEventPic() {
        return eventPic;
    }

    public String getCategory() {
        return category;
    }
}
