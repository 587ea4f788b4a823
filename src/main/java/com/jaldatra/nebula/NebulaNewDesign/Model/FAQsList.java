package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FAQsList {
    @SerializedName("Data")
    private List<FAQsDetails> data;
    @SerializedName("Statuscode")
    private int statuscode;

    public List<FAQsDetails> getData() {
        return data;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
