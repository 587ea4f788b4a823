package com.jaldatra.nebula.adapters;

/**
 * A row of a booking summary: a label and its value.
 */
public class BookingForm {
    private final String title;
    private final String description;

    public BookingForm(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
