package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.SerializedName;

public class Floor {
    @SerializedName("FloorId")
    private int floorId;
    @SerializedName("FloorName")
    private String floorName;

    public int getFloorId() {
        return floorId;
    }

    public String getFloorName() {
        return floorName;
    }
}
