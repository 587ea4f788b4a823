/*
 * Full details of one hotel as Gson maps them inside HotelDetail, with its photos as ImageInfo
 * title and URL pairs.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelInfo {
    @SerializedName("Address")
    private String address;
    /**
     * Primitive doubles, so missing coordinates read as 0.0 rather than null, and an absent
     * location looks the same as the point 0,0.
     */
    @SerializedName("Latitude")
    private double latitude;
    @SerializedName("Longitude")
    private double longitude;
    @SerializedName("Name")
    private String name;
    @SerializedName("OverView")
    private String overView;
    /**
     * photos is null, not empty, when the key is absent.
     */
    @SerializedName("Photos")
    private List<ImageInfo> photos;
    @SerializedName("Ratting")
    private String ratting;

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getOverView() {
        return overView;
    }

    public List<ImageInfo> getPhotos() {
        return photos;
    }

    public String getRatting() {
        return ratting;
    }
}
