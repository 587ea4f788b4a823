package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.SerializedName;

public class ProjectDetailInfo {
    @SerializedName("Data")
    private DataObjectDetails data;
    @SerializedName("Status")
    private int status;

    public DataObjectDetails getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
