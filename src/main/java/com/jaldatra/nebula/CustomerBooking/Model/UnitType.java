package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.SerializedName;

public class UnitType {
    @SerializedName("UnitTypeId")
    private int unitTypeId;
    @SerializedName("UnitTypeName")
    private String unitTypeName;

    public int getUnitTypeId() {
        return unitTypeId;
    }

    public String getUnitTypeName() {
        return unitTypeName;
    }
}
