/*
 * Gson row with a name, an amount and a payout date; absent "Amount" and "PayoutDate" become 0,
 * and an absent "IncomeName" stays null.
 */
package com.jaldatra.nebula.Model;

import com.google.gson.annotations.SerializedName;

public class IncomeListDetails {
    @SerializedName("IncomeName")
    private String incomeName;
    @SerializedName("Amount")
    private double amount;
    @SerializedName("PayoutDate")
    private long payoutDate;

    public String getIncomeName() {
        return incomeName;
    }

    public double getAmount() {
        return amount;
    }

    public long getPayoutDate() {
        return payoutDate;
    }
}
