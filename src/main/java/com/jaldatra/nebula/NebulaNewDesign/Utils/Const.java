/*
 * Groups compile-time constants: integer status codes, string keys, request and charge type names,
 * currency codes with their display names, and a base URL for currency conversion.
 */
package com.jaldatra.nebula.NebulaNewDesign.Utils;

public class Const {
    /**
     * These status values pair -1 with 1 and have no 0, unlike the request codes below; both sets
     * use -1 for failure or error.
     */
    public static final int STATUS_FAIL = -1;
    public static final int STATUS_SUCCESS = 1;
    public static final String KEY_MESSAGE = "Message";
    public static final String KEY_STATUS_CODE = "Statuscode";
    /**
     * Three-way request result: -1 error, 0 fail, 1 success.
     */
    public static final int REQUEST_STATUS_CODE_ERROR = -1;
    public static final int REQUEST_STATUS_CODE_FAIL = 0;
    public static final int REQUEST_STATUS_CODE_SUCCESS = 1;


    /**
     * For the two holiday package charges, the string values differ from the Java names, so match
     * against the value.
     */
    public static final String DATE_CHANGE = "DateChange";
    public static final String NAME_CHANGE = "NameChange";
    public static final String CANCEL_REQUEST = "CancelRequest";
    public static final String HOLIDAY_PACKAGE_FEES_CUSTOMER = "CustomerPackageCharge";
    public static final String HOLIDAY_PACKAGE_IBO = "IBOPackageCharge";

    public static final String KEY_HOTEL_ID = "HOTEL_ID";
    public static final String KEY_HOTEL_CITY = "HOTEL_CITY";

    public static final String KEY_LATITUDE = "LATITUDE";
    public static final String KEY_LONGITUDE = "LONGITUDE";

    public static final String KEY_YOU_TUBE_STREAM =  "YOUR_YOUTUBE_API_KEY";

    public static final String INR = "INR";
    public static final String USD = "USD";
    public static final String THB = "THB";

    /**
     * Display names follow the same order as the codes above: INR, USD, THB.
     */
    public static final String INDIAN_RUPEE = "Indian Rupee";
    public static final String DOLLAR = "US Dollar";
    public static final String THAI_BAHT = "Thai Baht";
    public static final String URL_CURRENCY_CONVERSION = "http://api.fixer.io/";




}
