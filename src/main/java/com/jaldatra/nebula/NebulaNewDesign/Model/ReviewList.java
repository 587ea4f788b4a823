/*
 * Gson-mapped response envelope carrying StatusCode, Message and a ReviewDetails payload under
 * Data; Message and Data stay null when their keys are absent.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewList {
    @SerializedName("StatusCode")
    @Expose
    private Integer statuscode;

    /**
     * Unboxes the stored Integer, so calling this needs StatusCode to have been present in the
     * JSON.
     */
    public int getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ReviewDetails getData() {
        return data;
    }

    public void setData(ReviewDetails data) {
        this.data = data;
    }

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Data")
    @Expose
    private ReviewDetails data = null;
}
