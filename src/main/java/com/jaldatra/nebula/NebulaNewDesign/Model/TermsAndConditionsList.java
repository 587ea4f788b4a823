package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TermsAndConditionsList {
    @SerializedName("Data")
    private List<TermsAndConditionsDetails> data;
    @SerializedName("Statuscode")
    private int statuscode;

    public List<TermsAndConditionsDetails> getData() {
        return data;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
