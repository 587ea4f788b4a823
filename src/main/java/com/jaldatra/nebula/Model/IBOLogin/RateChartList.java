/*
 * Gson row of five strings for one rate chart and its project. Every field stays null when its key
 * is absent, and "RateChartId" is a String, so a numeric id arrives as text.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class RateChartList {
    @SerializedName("RateChartId")
    private String rateChartId;
    @SerializedName("RateChartName")
    private String rateChartName;
    @SerializedName("RateChartPath")
    private String rateChartPath;
    /**
     * Gson matches by key, so declaring these after the chart fields changes nothing.
     */
    @SerializedName("ProjectName")
    private String projectName;
    @SerializedName("ProjectThumbnail")
    private String projectThumbnail;

    public String getProjectName() {
        return projectName;
    }

    public String getProjectThumbnail() {
        return projectThumbnail;
    }

    public String getRateChartId() {
        return rateChartId;
    }

    public String getRateChartName() {
        return rateChartName;
    }

    public String getRateChartPath() {
        return rateChartPath;
    }
}
