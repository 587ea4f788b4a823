/*
 * Gson wrapper whose "Data" is a single string rather than an object; the status comes from the
 * key "Statuscode", with a lower-case c.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

public class BackgroundImage {
    @SerializedName("Data")
    private String data;
    @SerializedName("Statuscode")
    private int statuscode;

    public String getData() {
        return data;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
