/*
 * A city name and its state, mapped by Gson from "Name" and "State" and read through getters only.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

public class IndianStateCityDetails {
    @SerializedName("Name")
    private String name;
    @SerializedName("State")
    private String state;

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }
}
