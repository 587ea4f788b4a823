/*
 * Gson row read from the annotated keys and exposed only through getters.
 */
package com.jaldatra.nebula.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A receipt on a unit the member sold, with the retail profit it earned the member.
 */
public class RetailIncomeListDetails {
    /**
     * Amount and RetailProfit are doubles and ReceiptDate is a long, all 0 when absent, so a
     * missing value cannot be told from a real zero.
     */
    @SerializedName("Amount")
    private double amount;
    @SerializedName("BlockNo")
    private String blockNo;
    @SerializedName("CustomerName")
    private String customerName;
    /**
     * "EmiNo" is an int, 0 when absent; BlockNo and FlatNo are strings, so numeric JSON arrives as
     * text.
     */
    @SerializedName("EmiNo")
    private int emiNo;
    @SerializedName("FlatNo")
    private String flatNo;
    @SerializedName("ReceiptDate")
    private long receiptDate;
    @SerializedName("RetailProfit")
    private double retailProfit;
    @SerializedName("Type")
    private String type;

    public double getAmount() {
        return amount;
    }

    public String getBlockNo() {
        return blockNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getEmiNo() {
        return emiNo;
    }

    public String getFlatNo() {
        return flatNo;
    }

    public long getReceiptDate() {
        return receiptDate;
    }

    public double getRetailProfit() {
        return retailProfit;
    }

    public String getType() {
        return type;
    }
}
