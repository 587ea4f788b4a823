/*
 * Holds the CarProgramIncomeList payments and a status code; a missing Data key leaves the list
 * null rather than empty.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarProgramIncomeDetails {
    @SerializedName("Data")
    private List<CarProgramIncomeList> data;
    @SerializedName("StatusCode")
    private int statusCode;

    public List<CarProgramIncomeList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
