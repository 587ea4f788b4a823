package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.SerializedName;

public class Residentialstatus {
    @SerializedName("ResidentialStatusName")
    private String residentialStatusName;

    public String getResidentialStatusName() {
        return residentialStatusName;
    }
}
