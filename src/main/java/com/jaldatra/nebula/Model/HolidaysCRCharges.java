/*
 * A name and amount set through setters only; Gson reads and writes them under the keys Amount and
 * Name.
 */
package com.jaldatra.nebula.Model;

import com.google.gson.annotations.SerializedName;

public class HolidaysCRCharges {
    @SerializedName("Amount")
    private double amount;
    @SerializedName("Name")
    private String name;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setName(String name) {
        this.name = name;
    }
}
