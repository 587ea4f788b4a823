package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Project {
    @SerializedName("Floor")
    private List<Floor> floor;
    @SerializedName("ProjectId")
    private int projectId;
    @SerializedName("ProjectName")
    private String projectName;
    @SerializedName("UnitType")
    private List<UnitType> unitType;

    public List<Floor> getFloor() {
        return floor;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public List<UnitType> getUnitType() {
        return unitType;
    }
}
