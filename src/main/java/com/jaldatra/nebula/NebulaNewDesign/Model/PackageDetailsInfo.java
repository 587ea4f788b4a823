/*
 * Full contents of one package as Gson reads them from PackageDetails' Data: title, header image,
 * and lists of Hotel, Inclusion and Itinerary entries.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageDetailsInfo {
    @SerializedName("HeaderImage")
    private String headerImage;
    /**
     * Each list here stays null, not empty, when its key is absent from the response.
     */
    @SerializedName("Hotels")
    private List<Hotel> hotels;
    @SerializedName("Inclusion")
    private List<Inclusion> inclusion;
    @SerializedName("Itineraries")
    private List<Itinerary> itineraries;
    @SerializedName("PackageTitle")
    private String packageTitle;

    public String getHeaderImage() {
        return headerImage;
    }

    public List<Hotel> getHotels() {
        return hotels;
    }

    public List<Inclusion> getInclusion() {
        return inclusion;
    }

    public List<Itinerary> getItineraries() {
        return itineraries;
    }

    public String getPackageTitle() {
        return packageTitle;
    }
}
