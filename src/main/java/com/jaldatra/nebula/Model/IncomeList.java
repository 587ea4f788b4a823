/*
 * Gson wrapper whose "Data" array becomes IncomeListDetails rows.
 */
package com.jaldatra.nebula.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IncomeList {
    @SerializedName("Data")
    private List<IncomeListDetails> data;
    /**
     * The key is "Statuscode" with a lower-case c; Gson matches exactly, so a "StatusCode" key
     * would leave 0.
     */
    @SerializedName("Statuscode")
    private int statuscode;

    public List<IncomeListDetails> getData() {
        return data;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
