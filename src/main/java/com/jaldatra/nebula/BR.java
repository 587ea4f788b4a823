/*
 * Integer constants 0 to 4: _all plus four named items, each with its own id.
 */
package com.jaldatra.nebula;

public class BR {
    public static final int _all = 0;
    public static final int ApplicantInfo = 1;
    public static final int DocumentsDetails = 2;
    public static final int EMI = 3;
    public static final int PaymentSummary = 4;
}
