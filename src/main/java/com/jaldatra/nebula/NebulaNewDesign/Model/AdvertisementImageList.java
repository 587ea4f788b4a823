/*
 * Gson wrapper whose "Data" array becomes ImageInfo entries, alongside a "Message" string.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvertisementImageList {
    @SerializedName("Data")
    private List<ImageInfo> data;
    @SerializedName("Message")
    private String message;
    /**
     * Read from "Statuscode" with a lower-case c, matched exactly; a "StatusCode" key would leave
     * 0.
     */
    @SerializedName("Statuscode")
    private int statuscode;

    public List<ImageInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
