/*
 * Gson-filled wrapper for a package list: Data holds PackageInfo entries, Message the server text
 * and Statuscode the result code, which is 0 if its key is absent.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HolidayPackageList {
    @SerializedName("Data")
    private List<PackageInfo> data;
    @SerializedName("Message")
    private String message;
    @SerializedName("Statuscode")
    private int statuscode;

    public List<PackageInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
