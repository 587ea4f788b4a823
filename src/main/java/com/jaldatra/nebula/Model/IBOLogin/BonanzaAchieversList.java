/*
 * One leg's name, key ID and count; the count is kept as a string, so any arithmetic on it needs
 * parsing first.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class BonanzaAchieversList {
    @SerializedName("Leg")
    private String leg;
    @SerializedName("LegIBOKeyId")
    private String legIBOKeyId;
    @SerializedName("MiniBonanzaCount")
    private String miniBonanzaCount;

    public String getLeg() {
        return leg;
    }

    public String getLegIBOKeyId() {
        return legIBOKeyId;
    }

    public String getMiniBonanzaCount() {
        return miniBonanzaCount;
    }
}
