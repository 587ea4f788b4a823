package com.jaldatra.nebula.login;

/**
 * One row of the badge list: the badge's picture, its amount and its name.
 */
public class RowItemInfo {

    private int imageId;
    private String title;
    private String textdec;

    public RowItemInfo(int imageId, String title, String textdec) {
        this.imageId = imageId;
        this.title = title;
        this.textdec = textdec;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getTextdec() {
        return textdec;
    }
}
