/*
 * Holds one customer record that Gson fills from the JSON keys named in the annotations; the class
 * itself never sets the fields. The number, date and flag fields are boxed, so a missing or
 * JSON-null key leaves them null rather than zero or false.
 */
package com.jaldatra.nebula.Model.CustomerLogin;

import com.google.gson.annotations.SerializedName;

public class CustomerDetailList {
    // The holiday customer's details as the login stores them, read back as HolidayCustomerDetails.
    @SerializedName("Address")
    private String address;
    @SerializedName("City")
    private String city;
    @SerializedName("ClearDate")
    private Long clearDate;
    @SerializedName("Email")
    private String email;
    @SerializedName("IsDelete")
    private Boolean isDelete;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("PassportNo")
    private String passportNo;
    @SerializedName("Pincode")
    private String pincode;
    @SerializedName("ProductName")
    private String productName;
    @SerializedName("State")
    private String state;
    /**
     * ArrivalDate, Createdate and ClearDate are read as whole numbers; a value with a fraction
     * fails parsing.
     */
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
    @SerializedName("ProductSaleID")
    private Integer productSaleID;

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

    /**
     * Null when the key is absent; unboxing it into an int without a check throws
     * NullPointerException.
     */
    public Integer getProductSaleID() {
        return productSaleID;
    }

    public String getAddress() {
        return address;
    }

    public Long getClearDate() {
        return clearDate;
    }

    public String getProductName() {
        return productName;
    }
}
