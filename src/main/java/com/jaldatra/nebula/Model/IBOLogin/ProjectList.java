package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class ProjectList {
    @SerializedName("ProjectIcon")
    private String projectIcon;
    @SerializedName("ProjectName")
    private String projectName;

    public String getProjectIcon() {
        return projectIcon;
    }

    public String getProjectName() {
        return projectName;
    }
}
