package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class RateChartList {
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
}
