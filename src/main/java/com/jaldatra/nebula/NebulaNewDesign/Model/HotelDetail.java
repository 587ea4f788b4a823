/*
 * Gson wrapper for one hotel: HotelInfo holds its details, Message the server text and Statuscode
 * the result code; hotelInfo stays null when its key is absent.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

public class HotelDetail {
    @SerializedName("HotelInfo")
    private HotelInfo hotelInfo;
    @SerializedName("Message")
    private String message;
    @SerializedName("Statuscode")
    private int statuscode;

    public HotelInfo getHotelInfo() {
        return hotelInfo;
    }

    public String getMessage() {
        return message;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
