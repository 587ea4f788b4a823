/*
 * Gson fills these fields from a gallery response, and getters only read them.
 * DwarkaAttractionsFragment treats statuscode 1 as success and passes data to
 * ProjectsGalleryAdapter.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HolidayGalleryDetails {
    @SerializedName("Data")
    private ArrayList<HolidayGalleryList> data;
    @SerializedName("Message")
    private String message;
    /**
     * Primitive int, so a missing key leaves 0, which is not the success code.
     */
    @SerializedName("Statuscode")
    private int statuscode;

    public ArrayList<HolidayGalleryList> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
