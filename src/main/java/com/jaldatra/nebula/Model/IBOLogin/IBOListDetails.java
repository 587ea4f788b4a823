/*
 * Gson row model for one member entry in the lists under IBOListSponsor's "Data". Each field is
 * filled from the JSON key named in its annotation, matched case-sensitively, and read back
 * through a plain getter with no setter.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class IBOListDetails {
    @SerializedName("BVPercent")
    private double bVPercent;
    @SerializedName("City")
    private String city;
    @SerializedName("DOJ")
    private long dOJ;
    @SerializedName("Email")
    private String email;
    /**
     * Boxed, so an absent or null "GBV" stays null, unlike BVPercent and DOJ, which fall back to
     * 0; check it before unboxing.
     */
    @SerializedName("GBV")
    private Double gBV;
    @SerializedName("IBOID")
    private String iBOID;
    @SerializedName("IBOUser")
    private String iBOUser;
    /**
     * Leg and LevelNo are boxed too and may be null when their keys are absent.
     */
    @SerializedName("Leg")
    private Integer leg;
    @SerializedName("LevelNo")
    private Integer levelNo;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("Rank")
    private String rank;

    public double getBVPercent() {
        return bVPercent;
    }

    public String getCity() {
        return city;
    }

    public long getDOJ() {
        return dOJ;
    }

    public String getEmail() {
        return email;
    }

    public Double getGBV() {
        return gBV;
    }

    public String getIBOID() {
        return iBOID;
    }

    public String getIBOUser() {
        return iBOUser;
    }

    public Integer getLeg() {
        return leg;
    }

    public Integer getLevelNo() {
        return levelNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRank() {
        return rank;
    }
}
