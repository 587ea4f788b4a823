/*
 * Gson wrapper for a JSON object whose "array" key holds the IndianStateCityDetails entries; the
 * list stays null when that key is missing.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndianStateCity {

    @SerializedName("array")
    @Expose
    private List<IndianStateCityDetails> array = null;

    public List<IndianStateCityDetails> getArray() {
        return array;
    }

    public void setArray(List<IndianStateCityDetails> array) {
        this.array = array;
    }

}
