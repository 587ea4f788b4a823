/*
 * Gson wrapper holding only a "Data" list of StateList; no status key is read.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateDetails {
    @SerializedName("Data")
    private List<StateList> data;

    public List<StateList> getData() {
        return data;
    }
}
