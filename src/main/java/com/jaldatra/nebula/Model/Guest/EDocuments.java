/*
 * Gson reads the status code and the list of EDocumentList entries; Newsletter extends it and
 * reads the same shape.
 */
package com.jaldatra.nebula.Model.Guest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EDocuments {
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Data")
    private List<EDocumentList> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<EDocumentList> getData() {
        return data;
    }
}
