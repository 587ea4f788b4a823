/*
 * Gson reads the month as a number, its display text separately, and the year as a string, so
 * comparing month and year needs a conversion.
 */
package com.jaldatra.nebula.Model.Guest;

import com.google.gson.annotations.SerializedName;

/**
 * A month in which a project's site progress was photographed.
 */
public class SiteProgressCategory {
    @SerializedName("Month")
    private int month;
    @SerializedName("MonthInText")
    private String monthInText;
    @SerializedName("Year")
    private String year;

    public int getMonth() {
        return month;
    }

    public String getMonthInText() {
        return monthInText;
    }

    public String getYear() {
        return year;
    }
}
