package com.jaldatra.nebula.Model.Guest;

import com.google.gson.annotations.SerializedName;
import com.jaldatra.nebula.Model.IBOLogin.ProjectList;

import java.util.List;

public class SiteProducts {
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Data")
    private List<ProjectList> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<ProjectList> getData() {
        return data;
    }
}
