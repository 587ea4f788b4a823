package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

/**
 * A flight date offered to a holiday achiever; Chosen marks the one the member has taken.
 */
public class HolidayAchieverBonusList {
    @SerializedName("Chosen")
    private boolean chosen;
    @SerializedName("FlightDate")
    private long flightDate;
    @SerializedName("Id")
    private int id;

    public boolean isChosen() {
        return chosen;
    }

    public long getFlightDate() {
        return flightDate;
    }

    public int getId() {
        return id;
    }
}
