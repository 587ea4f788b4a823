package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

/**
 * A paid holiday sale in the member's downline: when, by whom, its SV and package, and the
 * member's leg it was made in (1 for the first member sponsored, and so on).
 */
public class HolidayDownlineList {
    @SerializedName("Date")
    private long date;
    @SerializedName("IBOID")
    private String iBOID;
    @SerializedName("Leg")
    private int leg;
    @SerializedName("ProductName")
    private String productName;
    @SerializedName("SV")
    private double sV;

    public long getDate() {
        return date;
    }

    public String getIBOID() {
        return iBOID;
    }

    public int getLeg() {
        return leg;
    }

    public String getProductName() {
        return productName;
    }

    public double getSV() {
        return sV;
    }
}
