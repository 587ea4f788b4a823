package com.jaldatra.nebula.Model.CustomerLogin;

import com.google.gson.annotations.SerializedName;

public class CustomerDetailList {
    @SerializedName("Address")
    private String address;
    @SerializedName("ArrivalDate")
    private Long arrivalDate;
    @SerializedName("Createdate")
    private Long createdate;
    @SerializedName("CustomerName")
    private String customerName;
    @SerializedName("Gender")
    private String gender;
    @SerializedName("IBOID")
    private String iBOID;
    @SerializedName("InstallmentAmount")
    private Double installmentAmount;
    @SerializedName("ProductName")
    private String productName;
    @SerializedName("ProductSaleID")
    private Integer productSaleID;

    public String getAddress() {
        return address;
    }

    public Long getArrivalDate() {
        return arrivalDate;
    }

    public Long getCreatedate() {
        return createdate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getGender() {
        return gender;
    }

    public String getIBOID() {
        return iBOID;
    }

    public Double getInstallmentAmount() {
        return installmentAmount;
    }

    public String getProductName() {
        return productName;
    }

    public Integer getProductSaleID() {
        return productSaleID;
    }
}
