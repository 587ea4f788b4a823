/*
 * Gson model for a holiday customer's booking and contact details. Unlike the read-only models
 * here, it has setters for arrival date, name, address, pincode, city, state, mobile and email, so
 * callers can change those after parsing. Clear date, delete flag, passport number, product name
 * and sale id have getters only.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

public class HolidayCustomerDetails {
    @SerializedName("Address")
    private String address;
    /**
     * ArrivalDate and ClearDate are boxed Longs and stay null when absent, so unboxing needs a
     * check; setArrivalDate also accepts null.
     */
    @SerializedName("ArrivalDate")
    private Long arrivalDate;
    @SerializedName("City")
    private String city;
    @SerializedName("ClearDate")
    private Long clearDate;
    @SerializedName("CustomerName")
    private String customerName;
    @SerializedName("Email")
    private String email;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when the key is absent.
     */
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
    /**
     * Integer, null when "ProductSaleID" is absent.
     */
    @SerializedName("ProductSaleID")
    private Integer productSaleID;
    @SerializedName("State")
    private String state;

    public String getAddress() {
        return address;
    }

    public Long getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(Long arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getCity() {
        return city;
    }

    public Long getClearDate() {
        return clearDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getIsDelete() {
        return isDelete;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public String getPincode() {
        return pincode;
    }

    public String getProductName() {
        return productName;
    }

    public Integer getProductSaleID() {
        return productSaleID;
    }

    public String getState() {
        return state;
    }

    /**
     * Setters only overwrite the field and check nothing, so null or empty values are stored as
     * given.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
