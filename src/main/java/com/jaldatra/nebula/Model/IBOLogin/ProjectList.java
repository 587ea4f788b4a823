/*
 * Gson row for a project. "ProjectId" is an int that becomes 0 when absent, while "ProjectIcon"
 * and "ProjectName" are strings that stay null.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class ProjectList {
    @SerializedName("ProjectId")
    private int projectId;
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

    public int getProjectId() {
        return projectId;
    }
}
