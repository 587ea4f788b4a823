/*
 * Holds two lookup lists, projects and residential statuses, that Gson fills from the JSON keys
 * "Project" and "ResidentialStatus"; the getters and setters pass the lists through unchanged.
 */
package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataObjectDetails {

    @SerializedName("Project")
    @Expose
    private List<Project> project = null;
    /**
     * Like project, this stays null, not empty, if the key is absent.
     */
    @SerializedName("ResidentialStatus")
    @Expose
    private List<Residentialstatus> residentialStatus = null;

    public List<Project> getProject() {
        return project;
    }

    public void setProject(List<Project> project) {
        this.project = project;
    }

    public List<Residentialstatus> getResidentialStatus() {
        return residentialStatus;
    }

    public void setResidentialStatus(List<Residentialstatus> residentialStatus) {
        this.residentialStatus = residentialStatus;
    }

}
