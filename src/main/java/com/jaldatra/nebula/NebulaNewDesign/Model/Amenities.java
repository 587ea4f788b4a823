/*
 * Plain holder pairing an amenity name with an int drawable id; both stay null and 0 until their
 * setters run.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

public class Amenities {
    private String amenitiesName;
    private int drawableId;

    public String getAmenitiesName() {
        return amenitiesName;
    }

    public void setAmenitiesName(String amenitiesName) {
        this.amenitiesName = amenitiesName;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
