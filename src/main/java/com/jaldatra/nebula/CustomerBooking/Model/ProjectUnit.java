/*
 * Records one unit preference as unit type, floor and project ids; SubmitRequestJSON collects
 * these in its Prefrence list.
 */
package com.jaldatra.nebula.CustomerBooking.Model;

public class ProjectUnit {

    /**
     * The ids are boxed Integers, so an unset id is null, not 0.
     */
    private Integer UnitTypeId;
    private Integer FloorId;
    private Integer ProjectId;
    public Integer getUnitTypeId() {
        return UnitTypeId;
    }

    public void setUnitTypeId(Integer unitTypeId) {
        UnitTypeId = unitTypeId;
    }
    public Integer getFloorId() {
        return FloorId;
    }

    public void setFloorId(Integer floorId) {
        FloorId = floorId;
    }

    public Integer getProjectId() {
        return ProjectId;
    }

    public void setProjectId(Integer projectId) {
        ProjectId = projectId;
    }


}
