/*
 * Gson row for one sale: its amounts, its dates, the customer's contact fields and a nested
 * payment schedule. Each field comes from the JSON key in its annotation and is only read back
 * through getters; there are no setters. Primitive fields fall back to 0 when a key is absent,
 * while the boxed ones stay null, so callers must tell the two apart.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MySalesList {
    /**
     * "BookingDate" and "InstallmentDate" are longs, 0 when missing.
     */
    @SerializedName("BookingDate")
    private long bookingDate;
    @SerializedName("City")
    private String city;
    @SerializedName("CustomerName")
    private String customerName;
    @SerializedName("DiscountAmount")
    private double discountAmount;
    /**
     * DownPaymentAmount is a Double and may be null, unlike the other amounts here.
     */
    @SerializedName("DownPaymentAmount")
    private Double downPaymentAmount;
    /**
     * Read as a double here, though the rows in PaymentSchedule hold "InstallmentAmount" as an
     * Integer.
     */
    @SerializedName("InstallmentAmount")
    private double installmentAmount;
    @SerializedName("InstallmentDate")
    private long installmentDate;
    @SerializedName("InvestmentAmount")
    private double investmentAmount;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("PaymentPlan")
    private String paymentPlan;
    /**
     * Each element becomes a SalesTelecallerList; an absent key leaves the list null.
     */
    @SerializedName("PaymentSchedule")
    private List<SalesTelecallerList> paymentSchedule;
    @SerializedName("Pincode")
    private String pincode;
    @SerializedName("ProductName")
    private String productName;
    @SerializedName("Receipt")
    private double receipt;
    /**
     * Boxed Long, so a sale without "SaleId" gives null.
     */
    @SerializedName("SaleId")
    private Long saleId;
    @SerializedName("State")
    private String state;
    @SerializedName("TokenAmount")
    private double tokenAmount;
    @SerializedName("Unit")
    private String unit;

    public long getBookingDate() {
        return bookingDate;
    }

    public String getCity() {
        return city;
    }

    public String getCustomerName() {
        return customerName;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public Double getDownPaymentAmount() {
        return downPaymentAmount;
    }

    public double getInstallmentAmount() {
        return installmentAmount;
    }

    public long getInstallmentDate() {
        return installmentDate;
    }

    public double getInvestmentAmount() {
        return investmentAmount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPaymentPlan() {
        return paymentPlan;
    }

    public List<SalesTelecallerList> getPaymentSchedule() {
        return paymentSchedule;
    }

    public String getPincode() {
        return pincode;
    }

    public String getProductName() {
        return productName;
    }

    public double getReceipt() {
        return receipt;
    }

    public Long getSaleId() {
        return saleId;
    }

    public String getState() {
        return state;
    }

    public double getTokenAmount() {
        return tokenAmount;
    }

    public String getUnit() {
        return unit;
    }
}
