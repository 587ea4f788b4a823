package com.jaldatra.nebula.Model.Guest;

import com.google.gson.annotations.SerializedName;

public class SubEventList {
    @SerializedName("EventPic")
    private String eventPic;

    public String getEventPic() {
        return eventPic;
    }
}
