/*
 * Gson wrapper around one package's PackageDetailsInfo. Its status key is "StatusCode", unlike the
 * "Statuscode" of the other wrappers; Gson matches key names exactly.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

public class PackageDetails {
    @SerializedName("Data")
    private PackageDetailsInfo data;
    @SerializedName("Message")
    private String message;
    @SerializedName("StatusCode")
    private int statusCode;

    public PackageDetailsInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
