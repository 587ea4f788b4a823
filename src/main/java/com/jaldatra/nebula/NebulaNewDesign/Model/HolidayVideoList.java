/*
 * Gson wrapper that pairs a list of HolidayVideoDetails under "Data" with an int "Statuscode";
 * both are read only through getters.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HolidayVideoList {
    @SerializedName("Data")
    private List<HolidayVideoDetails> data;
    @SerializedName("Statuscode")
    private int statuscode;

    public List<HolidayVideoDetails> getData() {
        return data;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
