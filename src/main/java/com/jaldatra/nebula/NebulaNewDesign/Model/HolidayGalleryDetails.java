package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HolidayGalleryDetails {
    @SerializedName("Data")
    private List<HolidayGalleryList> data;
    @SerializedName("Statuscode")
    private int statuscode;

    public List<HolidayGalleryList> getData() {
        return data;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
