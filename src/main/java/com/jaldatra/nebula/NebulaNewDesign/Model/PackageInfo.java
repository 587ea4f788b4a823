/*
 * Summary of one holiday package as listed in HolidayPackageList: name, description, duration
 * text, background image, and lists of amenity and city entries.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageInfo {
    /**
     * Both lists stay null when their keys are missing.
     */
    @SerializedName("Amentites")
    private List<Amentite> amentites;
    @SerializedName("BackgroundImage")
    private String backgroundImage;
    @SerializedName("Cities")
    private List<City> cities;
    /**
     * A string, not parsed into a number.
     */
    @SerializedName("DayDuration")
    private String dayDuration;
    @SerializedName("Description")
    private String description;
    @SerializedName("Name")
    private String name;

    public List<Amentite> getAmentites() {
        return amentites;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public List<City> getCities() {
        return cities;
    }

    public String getDayDuration() {
        return dayDuration;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }
}
