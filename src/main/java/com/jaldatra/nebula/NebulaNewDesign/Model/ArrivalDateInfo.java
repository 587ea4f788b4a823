/*
 * Gson row with a boxed Integer amount and a boxed Long date, both null when absent, so unboxing
 * them without a check throws.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

public class ArrivalDateInfo {
    @SerializedName("Amount")
    private Integer amount;
    @SerializedName("ArrivalDate")
    private Long arrivalDate;

    public Integer getAmount() {
        return amount;
    }

    public Long getArrivalDate() {
        return arrivalDate;
    }
}
