/*
 * One payment row with its date, a text particular and an amount; the date and amount are
 * primitives, so missing keys read as zero.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class CarProgramIncomeList {
    @SerializedName("Date")
    private long date;
    @SerializedName("Particular")
    private String particular;
    @SerializedName("Payment")
    private double payment;

    public long getDate() {
        return date;
    }

    public String getParticular() {
        return particular;
    }

    public double getPayment() {
        return payment;
    }
}
