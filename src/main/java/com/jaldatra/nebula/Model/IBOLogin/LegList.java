/*
 * Gson row of three strings read from "BookingID", "IBO" and "IBOID". It is the element type of
 * MainWeakerLeg's two lists and of MiniBonanzaLeg's "Data".
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class LegList {
    @SerializedName("BookingID")
    private String bookingID;
    @SerializedName("IBO")
    private String iBO;
    @SerializedName("IBOID")
    private String iBOID;

    public String getBookingID() {
        return bookingID;
    }

    public String getIBO() {
        return iBO;
    }

    public String getIBOID() {
        return iBOID;
    }
}
