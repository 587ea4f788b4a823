/*
 * Gson maps the response's "Data" array to HolidayList items and "Statuscode" to an int; there are
 * getters but no setters.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HolidayListDetails {
    @SerializedName("Data")
    private List<HolidayList> data;
    @SerializedName("Statuscode")
    private int statuscode;

    public List<HolidayList> getData() {
        return data;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
