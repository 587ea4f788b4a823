package com.jaldatra.nebula.PaymentMerchant;

import java.util.Random;

/**
 * Helpers for the payment page's form: its parameters and the order number.
 */
public class ServiceUtility {

    /** "key=value&", or "" when the value is null. */
    public static String addToPostParams(String paramKey, String paramValue) {
        if (paramValue != null) {
            return paramKey + "=" + paramValue + "&";
        }
        return "";
    }

    /** The value, or "" in place of null. */
    public static Object chkNull(Object pData) {
        return pData == null ? "" : pData;
    }

    /** A random whole number from min to max, both included. */
    public static int randInt(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }
}
