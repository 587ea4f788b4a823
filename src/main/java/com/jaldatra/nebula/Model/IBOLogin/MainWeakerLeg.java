/*
 * Gson model pairing two parallel groups, main and weaker, each with a list of LegList rows plus a
 * member id and a name string. The groups share no field, so each getter returns only its own
 * half.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainWeakerLeg {
    @SerializedName("MainLeg")
    private List<LegList> mainLeg;
    @SerializedName("MainLegMemberID")
    private String mainLegMemberID;
    @SerializedName("MainLegName")
    private String mainLegName;
    /**
     * An absent list key leaves that list null, so check before iterating.
     */
    @SerializedName("WeakerLeg")
    private List<LegList> weakerLeg;
    @SerializedName("WeakerLegMemberID")
    private String weakerLegMemberID;
    @SerializedName("WeakerLegName")
    private String weakerLegName;

    public List<LegList> getMainLeg() {
        return mainLeg;
    }

    public String getMainLegMemberID() {
        return mainLegMemberID;
    }

    public String getMainLegName() {
        return mainLegName;
    }

    public List<LegList> getWeakerLeg() {
        return weakerLeg;
    }

    public String getWeakerLegMemberID() {
        return weakerLegMemberID;
    }

    public String getWeakerLegName() {
        return weakerLegName;
    }
}
