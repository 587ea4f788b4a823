/*
 * Gson row of three strings. "Leg" is a String here, unlike the Integer "Leg" in IBOListDetails,
 * so Gson turns a numeric value into its text.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class MiniBonanzaAchieverList {
    @SerializedName("Achievers")
    private String achievers;
    @SerializedName("Leg")
    private String leg;
    @SerializedName("LegIBOKeyId")
    private String legIBOKeyId;

    public String getAchievers() {
        return achievers;
    }

    public String getLeg() {
        return leg;
    }

    public String getLegIBOKeyId() {
        return legIBOKeyId;
    }
}
