/*
 * Gson row of five strings for one booking.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class VacationBoosterList {
    /**
     * The two dates are strings here, not the longs used by other models, so Gson keeps the
     * server's text and callers must parse it themselves.
     */
    @SerializedName("ArrivalDate")
    private String arrivalDate;
    @SerializedName("BookingID")
    private String bookingID;
    @SerializedName("CustomerName")
    private String customerName;
    @SerializedName("PackageName")
    private String packageName;
    @SerializedName("PaymentDate")
    private String paymentDate;

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getBookingID() {
        return bookingID;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPaymentDate() {
        return paymentDate;
    }
}
