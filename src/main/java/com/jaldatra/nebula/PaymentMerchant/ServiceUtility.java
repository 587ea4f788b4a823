package com.jaldatra.nebula.PaymentMerchant;

import java.util.Random;

/**
 * Helpers of the payment screen: the gateway's form fields and order numbers.
 */
public class ServiceUtility {

    /** "key=value&": the caller joins them and drops the last "&"; values go as given. */
    public static String addToPostParams(String paramKey, String paramValue) {
        return paramKey + "=" + (paramValue == null ? "" : paramValue) + "&";
    }

    /** The value, or "" for null. */
    public static Object chkNull(Object value) {
        return value == null ? "" : value;
    }

    /** A random number from min to max, both included. */
    public static int randInt(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }
}
