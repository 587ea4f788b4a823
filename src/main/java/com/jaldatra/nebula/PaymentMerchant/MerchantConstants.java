/*
 * Shared payment-flow constants: activity request codes, booking form keys, gateway endpoint paths
 * and parameter names, separators for building query strings, and two mutable static strings.
 */
package com.jaldatra.nebula.PaymentMerchant;

public class MerchantConstants {

    /**
     * The (int) casts change nothing; the four request codes are all distinct, so results can be
     * told apart.
     */
    public static final int REQUEST_PAYMENT_DATE_CHANGE = (int)28;
    public static final int REQUEST_PAYMENT_CANCELLATION = (int)286;
    public static final int REQUEST_PAYMENT_NAME_CHANGE = (int)2;


    public static final int REQUEST_PAYMENT_MERCHANT = (int)2864;

    public static final String KEY_PAYMENT_BOOKING_FORM = "Booking";
    public static final String KEY_PAYMENT_DATE_CHANGE = "ArrivalDateUpdate";
    public static final String KEY_PAYMENT_DATE_SELECTION = "ArrivalDate";
    public static final String KEY_PAYMENT_CHANGE_NAME = "NameChange";
    public static final String WS_SUBMIT_PAYMENT = "/API/PaymentGateway/PaymentResponse";
    public static final String KEY_PARAM_ACCESS_CODE = "access_code";
    public static final String KEY_PARAM_ORDER_ID = "order_id";


    public static final String WS_GET_RSA = "/API/PaymentGateway/GetRSA";
    /**
     * Joined as key=value pairs, e.g. access_code=A&order_id=B.
     */
    public static final String PARAMETER_SEP = "&";
    public static final String PARAMETER_EQUALS = "=";
    public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";

    /**
     * Not final: any class can reassign these, and the value lives for the whole process.
     */
    public static String Payments = "";
    public static String TravellerType = "";


}
