/*
 * Gson wrapper whose "Data" array becomes an ArrayList of FAQsDetails categories, each holding its
 * own FAQsQA list; the status is read from "Statuscode".
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FAQsList {
    @SerializedName("Data")
    private ArrayList<FAQsDetails> data;
    @SerializedName("Message")
    private String message;
    @SerializedName("Statuscode")
    private int statuscode;

    public ArrayList<FAQsDetails> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
