/*
 * Gson row for a product with five boxed Integer values and two strings. Each Integer stays null
 * when its key is absent, so unboxing needs a null check.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class ProductMasterList {
    @SerializedName("NVBankLoan")
    private Integer nVBankLoan;
    @SerializedName("NVDP")
    private Integer nVDP;
    @SerializedName("NVToken")
    private Integer nVToken;
    @SerializedName("ProductName")
    private String productName;
    @SerializedName("RetailProfit")
    private Integer retailProfit;
    /**
     * The key is exactly "bVPer" with a lower-case first letter, since Gson matches names
     * case-sensitively; the getter is getbVPer.
     */
    @SerializedName("bVPer")
    private Integer bVPer;
    @SerializedName("Phase")
    private String phase;

    public Integer getNVBankLoan() {
        return nVBankLoan;
    }

    public Integer getNVDP() {
        return nVDP;
    }

    public Integer getNVToken() {
        return nVToken;
    }

    public String getProductName() {
        return productName;
    }

    public Integer getRetailProfit() {
        return retailProfit;
    }

    public Integer getbVPer() {
        return bVPer;
    }

    public String getPhase() {
        return phase;
    }
}
