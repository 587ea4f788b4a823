/*
 * One payout row: a serial number, a date and a payout amount, all primitives, so any missing key
 * reads as zero.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class BoosterIncomeList {
    @SerializedName("Date")
    private long date;
    @SerializedName("Payout")
    private double payout;
    @SerializedName("SrNo")
    private int srNo;

    public long getDate() {
        return date;
    }

    public double getPayout() {
        return payout;
    }

    public int getSrNo() {
        return srNo;
    }
}
