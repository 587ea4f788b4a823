/*
 * Gson row for a state; an absent "StateId" gives 0 and an absent "StateName" gives null.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class StateList {
    @SerializedName("StateId")
    private int stateId;
    @SerializedName("StateName")
    private String stateName;

    public int getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }
}
