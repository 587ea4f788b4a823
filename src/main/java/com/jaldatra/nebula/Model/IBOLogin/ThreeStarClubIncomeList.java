package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class ThreeStarClubIncomeList {
    @SerializedName("Date")
    private long date;
    @SerializedName("NetAmount")
    private double netAmount;
    @SerializedName("Rank")
    private String rank;
    @SerializedName("ShareAmount")
    private double shareAmount;
    @SerializedName("Shares")
    private Double shares;
    @SerializedName("TDS")
    private double tDS;
    @SerializedName("TotalIncome")
    private double totalIncome;

    public long getDate() {
        return date;
    }

    public double getNetAmount() {
        return netAmount;
    }

    public String getRank() {
        return rank;
    }

    public double getShareAmount() {
        return shareAmount;
    }

    public Double getShares() {
        return shares;
    }

    public double getTDS() {
        return tDS;
    }

    public double getTotalIncome() {
        return totalIncome;
    }
}
