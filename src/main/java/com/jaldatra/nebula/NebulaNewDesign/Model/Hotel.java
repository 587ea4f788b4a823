/*
 * One hotel of a package as Gson reads it, as listed under PackageDetailsInfo's Hotels.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

public class Hotel {
    @SerializedName("City")
    private String city;
    @SerializedName("HeaderImage")
    private String headerImage;
    /**
     * Primitive int, so it reads 0 when the key is missing.
     */
    @SerializedName("HotelId")
    private int hotelId;
    @SerializedName("Name")
    private String name;
    /**
     * The rating arrives as a string and is not parsed here.
     */
    @SerializedName("Ratting")
    private String ratting;

    public String getCity() {
        return city;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public int getHotelId() {
        return hotelId;
    }

    public String getName() {
        return name;
    }

    public String getRatting() {
        return ratting;
    }
}
