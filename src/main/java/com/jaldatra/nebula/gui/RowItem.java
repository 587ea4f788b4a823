package com.jaldatra.nebula.gui;

/**
 * A list row: an icon and its title.
 */
public class RowItem {
    private final int imageId;
    private final String title;

    public RowItem(Integer imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }
}
