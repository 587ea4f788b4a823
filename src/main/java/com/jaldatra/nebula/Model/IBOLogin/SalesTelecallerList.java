/*
 * Gson row for one entry of a sale's payment schedule, nested under MySalesList's
 * "PaymentSchedule"; each field is read from its annotated key.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class SalesTelecallerList {
    /**
     * BV and NV are boxed Doubles and stay null when absent.
     */
    @SerializedName("BV")
    private Double bV;
    /**
     * An Integer here, null when absent, whereas MySalesList reads the same key as a double.
     */
    @SerializedName("InstallmentAmount")
    private Integer installmentAmount;
    @SerializedName("InstallmentDate")
    private long installmentDate;
    @SerializedName("InstallmentNo")
    private int installmentNo;
    @SerializedName("InstallmentStatus")
    private String installmentStatus;
    @SerializedName("NV")
    private Double nV;
    @SerializedName("PaymentFor")
    private String paymentFor;

    public Double getBV() {
        return bV;
    }

    public Integer getInstallmentAmount() {
        return installmentAmount;
    }

    public long getInstallmentDate() {
        return installmentDate;
    }

    public int getInstallmentNo() {
        return installmentNo;
    }

    public String getInstallmentStatus() {
        return installmentStatus;
    }

    public Double getNV() {
        return nV;
    }

    public String getPaymentFor() {
        return paymentFor;
    }
}
