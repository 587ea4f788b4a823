/*
 * Plain pair of a holiday name and an int image value, set through the two-argument constructor or
 * the setters; the empty constructor leaves them null and 0.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

public class HolidayListModel {
    String holidayName;
    int holidayImage;

    public HolidayListModel() {
    }

    public HolidayListModel(String holidayName, int holidayImage) {
        this.holidayName = holidayName;
        this.holidayImage = holidayImage;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public int getHolidayImage() {
        return holidayImage;
    }

    public void setHolidayImage(int holidayImage) {
        this.holidayImage = holidayImage;
    }
}
