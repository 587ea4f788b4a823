/*
 * One level's number with its total and active counts, all ints from the JSON, so a missing key
 * reads as 0.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class DownlineStatusDetailsList {
    @SerializedName("LevelNo")
    private int levelNo;
    @SerializedName("TotalCount")
    private int totalCount;
    @SerializedName("ActiveCount")
    private int activeCount;

    public int getLevelNo() {
        return levelNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getActiveCount() {
        return activeCount;
    }
}
