/*
 * Holds one payment record as Gson maps it from JSON, with each annotated field bound to the key
 * named in its @SerializedName, alongside four traveller fields that keep display defaults until
 * their setters change them. Most response fields are typed Object, so they hold whatever JSON
 * type arrived and their getters return it unchanged. Three getters format text for display: the
 * sale id with a leading space, the amount behind a rupee sign, and an address joined from the
 * billing fields. No getter validates or converts its input, and nulls either pass straight
 * through or print as the text "null" in the formatted getters.
 */
package com.jaldatra.nebula.PaymentMerchant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentSummary {

    private String TravellerType = "IBO";
    /**
     * The default is a label ending in a colon and space rather than a name, so until
     * setTravellerName runs the getter returns only that label text.
     */
    private String TravellerName = "IBO Name : ";
    private String ArrivalDate = "Not Selected";
    /**
     * Starts as an empty string rather than null, so string calls on getIBOId's result do not
     * throw before the id is set.
     */
    private String IBOId = "";

    /**
     * Unlike the traveller fields, Remark is bound to a capitalised "Remark" key that matches its
     * field name.
     */
    @SerializedName("Remark")
    @Expose
    private String Remark;

    /**
     * A primitive long, so a missing or null "ProductSaleID" key leaves it at 0 instead of null,
     * because Gson skips null for primitive fields.
     */
    @SerializedName("ProductSaleID")
    @Expose
    private long productSaleID;

    @SerializedName("PaymentFor")
    @Expose
    private String paymentFor;


    /**
     * order_id, bank_ref_no, billing_name and billing_tel are typed String, so a JSON number there
     * is read as its text while an object or array makes parsing fail; the Object fields accept
     * any JSON value.
     */
    @SerializedName("order_id")
    @Expose
    private String orderId;

    /**
     * Object-typed fields get Gson's default mapping: a JSON string becomes String, any number
     * becomes Double, true or false becomes Boolean, objects and arrays become maps and lists, and
     * null stays null.
     */
    @SerializedName("tracking_id")
    @Expose
    private Object trackingId;

    @SerializedName("bank_ref_no")
    @Expose
    private String bankRefNo;

    @SerializedName("order_status")
    @Expose
    private Object orderStatus;

    @SerializedName("failure_message")
    @Expose
    private Object failureMessage;

    @SerializedName("payment_mode")
    @Expose
    private Object paymentMode;

    @SerializedName("card_name")
    @Expose
    private Object cardName;

    /**
     * A numeric status_code arrives as a Double, so a JSON 0 is stored as 0.0 and equals(0) or
     * equals("0") on it is false, while a quoted "0" stays a String.
     */
    @SerializedName("status_code")
    @Expose
    private Object statusCode;

    @SerializedName("status_message")
    @Expose
    private Object statusMessage;

    @SerializedName("currency")
    @Expose
    private Object currency;

    /**
     * A numeric JSON amount arrives as a Double and getAmount prints it with its decimal part, so
     * 1500 is shown as 1500.0.
     */
    @SerializedName("amount")
    @Expose
    private Object amount;

    @SerializedName("billing_name")
    @Expose
    private String billingName;

    @SerializedName("billing_address")
    @Expose
    private Object billingAddress;

    @SerializedName("billing_city")
    @Expose
    private Object billingCity;

    @SerializedName("billing_state")
    @Expose
    private Object billingState;

    @SerializedName("billing_zip")
    @Expose
    private Object billingZip;

    @SerializedName("billing_country")
    @Expose
    private Object billingCountry;

    @SerializedName("billing_tel")
    @Expose
    private String billingTel;

    @SerializedName("billing_email")
    @Expose
    private Object billingEmail;

    @SerializedName("delivery_name")
    @Expose
    private Object deliveryName;

    @SerializedName("delivery_address")
    @Expose
    private Object deliveryAddress;

    @SerializedName("delivery_city")
    @Expose
    private Object deliveryCity;

    @SerializedName("delivery_state")
    @Expose
    private Object deliveryState;

    @SerializedName("delivery_zip")
    @Expose
    private Object deliveryZip;

    @SerializedName("delivery_country")
    @Expose
    private Object deliveryCountry;

    @SerializedName("delivery_tel")
    @Expose
    private Object deliveryTel;

    @SerializedName("merchant_param1")
    @Expose
    private Object merchantParam1;

    @SerializedName("merchant_param2")
    @Expose
    private Object merchantParam2;

    @SerializedName("merchant_param3")
    @Expose
    private Object merchantParam3;

    @SerializedName("merchant_param4")
    @Expose
    private Object merchantParam4;

    @SerializedName("merchant_param5")
    @Expose
    private Object merchantParam5;

    @SerializedName("vault")
    @Expose
    private Object vault;

    @SerializedName("offer_type")
    @Expose
    private Object offerType;

    @SerializedName("offer_code")
    @Expose
    private Object offerCode;

    @SerializedName("discount_value")
    @Expose
    private Object discountValue;

    /**
     * Unlike amount, merAmount has a plain getter that returns the raw Object with no currency
     * prefix.
     */
    @SerializedName("mer_amount")
    @Expose
    private Object merAmount;

    @SerializedName("eci_value")
    @Expose
    private Object eciValue;

    @SerializedName("retry")
    @Expose
    private Object retry;

    @SerializedName("response_code")
    @Expose
    private Object responseCode;

    @SerializedName("billing_notes")
    @Expose
    private Object billingNotes;

    /**
     * Kept as whatever JSON type was sent; nothing here parses it into a date, so a date string
     * comes back as a String.
     */
    @SerializedName("trans_date")
    @Expose
    private Object transDate;

    @SerializedName("bin_country")
    @Expose
    private Object binCountry;


    /**
     * Builds the id as text by concatenating a space in front, so a sale id of 4521 gives " 4521"
     * and the unset default gives " 0"; parsing that result without trimming throws
     * NumberFormatException.
     */
    public String getProductSaleID() {
        return " "+productSaleID;
    }

    /**
     * Takes an Integer that is unboxed and widened to long, so a null argument throws
     * NullPointerException and only values in the int range can be set here.
     */
    public void setProductSaleID(Integer productSaleID) {
        this.productSaleID = productSaleID;
    }

    public String getPaymentFor() {
        return paymentFor;
    }

    public void setPaymentFor(String paymentFor) {
        this.paymentFor = paymentFor;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Object getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(Object trackingId) {
        this.trackingId = trackingId;
    }

    public String getBankRefNo() {
        return bankRefNo;
    }

    public void setBankRefNo(String bankRefNo) {
        this.bankRefNo = bankRefNo;
    }

    public Object getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Object orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Object getFailureMessage() {
        return failureMessage;
    }

    public void setFailureMessage(Object failureMessage) {
        this.failureMessage = failureMessage;
    }

    public Object getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(Object paymentMode) {
        this.paymentMode = paymentMode;
    }

    public Object getCardName() {
        return cardName;
    }

    public void setCardName(Object cardName) {
        this.cardName = cardName;
    }

    public Object getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Object statusCode) {
        this.statusCode = statusCode;
    }

    public Object getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(Object statusMessage) {
        this.statusMessage = statusMessage;
    }

    public Object getCurrency() {
        return currency;
    }

    public void setCurrency(Object currency) {
        this.currency = currency;
    }

    /**
     * Puts a space, the rupee sign and another space before the stored value, so an amount of
     * 1500.0 yields " ₹ 1500.0" and an unset amount yields " ₹ null".
     */
    public String getAmount() {
        return " \u20b9 " + amount;
    }

    public void setAmount(Object amount) {
        this.amount = amount;
    }

    public String getBillingName() {
        return billingName;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    public Object getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(Object billingAddress) {
        this.billingAddress = billingAddress;
    }

    public Object getBillingCity() {
        return billingCity;
    }

    public void setBillingCity(Object billingCity) {
        this.billingCity = billingCity;
    }

    public Object getBillingState() {
        return billingState;
    }

    public void setBillingState(Object billingState) {
        this.billingState = billingState;
    }

    public Object getBillingZip() {
        return billingZip;
    }

    public void setBillingZip(Object billingZip) {
        this.billingZip = billingZip;
    }

    public Object getBillingCountry() {
        return billingCountry;
    }

    public void setBillingCountry(Object billingCountry) {
        this.billingCountry = billingCountry;
    }

    public String getBillingTel() {
        return billingTel;
    }

    public void setBillingTel(String billingTel) {
        this.billingTel = billingTel;
    }

    public Object getBillingEmail() {
        return billingEmail;
    }

    public void setBillingEmail(Object billingEmail) {
        this.billingEmail = billingEmail;
    }

    public Object getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(Object deliveryName) {
        this.deliveryName = deliveryName;
    }

    public Object getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(Object deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public Object getDeliveryCity() {
        return deliveryCity;
    }

    public void setDeliveryCity(Object deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    public Object getDeliveryState() {
        return deliveryState;
    }

    public void setDeliveryState(Object deliveryState) {
        this.deliveryState = deliveryState;
    }

    public Object getDeliveryZip() {
        return deliveryZip;
    }

    public void setDeliveryZip(Object deliveryZip) {
        this.deliveryZip = deliveryZip;
    }

    public Object getDeliveryCountry() {
        return deliveryCountry;
    }

    public void setDeliveryCountry(Object deliveryCountry) {
        this.deliveryCountry = deliveryCountry;
    }

    public Object getDeliveryTel() {
        return deliveryTel;
    }

    public void setDeliveryTel(Object deliveryTel) {
        this.deliveryTel = deliveryTel;
    }

    public Object getMerchantParam1() {
        return merchantParam1;
    }

    public void setMerchantParam1(Object merchantParam1) {
        this.merchantParam1 = merchantParam1;
    }

    public Object getMerchantParam2() {
        return merchantParam2;
    }

    public void setMerchantParam2(Object merchantParam2) {
        this.merchantParam2 = merchantParam2;
    }

    public Object getMerchantParam3() {
        return merchantParam3;
    }

    public void setMerchantParam3(Object merchantParam3) {
        this.merchantParam3 = merchantParam3;
    }

    public Object getMerchantParam4() {
        return merchantParam4;
    }

    public void setMerchantParam4(Object merchantParam4) {
        this.merchantParam4 = merchantParam4;
    }

    public Object getMerchantParam5() {
        return merchantParam5;
    }

    public void setMerchantParam5(Object merchantParam5) {
        this.merchantParam5 = merchantParam5;
    }

    public Object getVault() {
        return vault;
    }

    public void setVault(Object vault) {
        this.vault = vault;
    }

    public Object getOfferType() {
        return offerType;
    }

    public void setOfferType(Object offerType) {
        this.offerType = offerType;
    }

    public Object getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(Object offerCode) {
        this.offerCode = offerCode;
    }

    public Object getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(Object discountValue) {
        this.discountValue = discountValue;
    }

    public Object getMerAmount() {
        return merAmount;
    }

    public void setMerAmount(Object merAmount) {
        this.merAmount = merAmount;
    }

    public Object getEciValue() {
        return eciValue;
    }

    public void setEciValue(Object eciValue) {
        this.eciValue = eciValue;
    }

    public Object getRetry() {
        return retry;
    }

    public void setRetry(Object retry) {
        this.retry = retry;
    }

    public Object getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Object responseCode) {
        this.responseCode = responseCode;
    }

    public Object getBillingNotes() {
        return billingNotes;
    }

    public void setBillingNotes(Object billingNotes) {
        this.billingNotes = billingNotes;
    }

    public Object getTransDate() {
        return transDate;
    }

    public void setTransDate(Object transDate) {
        this.transDate = transDate;
    }

    public Object getBinCountry() {
        return binCountry;
    }

    public void setBinCountry(Object binCountry) {
        this.binCountry = binCountry;
    }


    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getTravellerType() {
        return TravellerType;
    }

    public void setTravellerType(String travellerType) {
        TravellerType = travellerType;
    }

    public String getTravellerName() {
        return TravellerName;
    }

    public void setTravellerName(String travellerName) {
        TravellerName = travellerName;
    }

    /**
     * Holds free text rather than a parsed date, and returns "Not Selected" until setArrivalDate
     * replaces it.
     */
    public String getArrivalDate() {
        return ArrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        ArrivalDate = arrivalDate;
    }

    public String getIBOId() {
        return IBOId;
    }

    /**
     * Needs this. because the parameter has the same name as the field; the other traveller
     * setters assign directly because their parameter names differ in case.
     */
    public void setIBOId(String IBOId) {
        this.IBOId = IBOId;
    }

    private String address;

    /**
     * Builds the address on every call from the five billing Object fields, joined by spaces with
     * the zip in parentheses: address "12 MG Road", city "Pune", state "MH", zip "411001" and
     * country "India" give "12 MG Road Pune MH ( 411001 ) India". A numeric zip shows as 411001.0,
     * and any null part prints as "null".
     */
    public String getAddress() {
        return billingAddress + " " + billingCity + " " + billingState + " ( " + billingZip + " ) " + billingCountry;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
