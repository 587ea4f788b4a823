package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A city of a holiday package and the nights spent there.
 */
public class City {
    @SerializedName("Name")
    private String name;
    @SerializedName("StayDays")
    private String stayDays;

    public String getName() {
        return name;
    }

    public String getStayDays() {
        return stayDays;
    }
}
