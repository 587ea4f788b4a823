package com.jaldatra.nebula.login;

/**
 * One prize of the vacation downline sales: its info icon and the sales it needs in the main,
 * the weaker and the weakest leg.
 */
public class RowItemInfoDownline {

    private int imageId;
    private int mainleg;
    private int weakerleg;
    private int weakestleg;

    public RowItemInfoDownline(int imageId, int mainleg, int weakerleg, int weakestleg) {
        this.imageId = imageId;
        this.mainleg = mainleg;
        this.weakerleg = weakerleg;
        this.weakestleg = weakestleg;
    }

    public int getImageId() {
        return imageId;
    }

    public int getMainleg() {
        return mainleg;
    }

    public int getweakerleg() {
        return weakerleg;
    }

    public int getweakestleg() {
        return weakestleg;
    }
}
