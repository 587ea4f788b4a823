/*
 * Holds a customer dashboard's upcoming and lapsed monthly EMI payments as two lists that Gson
 * fills from the JSON keys given in @SerializedName; @Expose includes them when Gson serializes
 * only exposed fields.
 */
package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerDashboardInfo {

    /**
     * Each list stays null when its key is missing, so check before iterating.
     */
    @SerializedName("UpcomingEMIPayment")
    @Expose
    private List<EMIPayment> upcomingEMIPayment = null;

    @SerializedName("LapsedMonthlyPayments")
    @Expose
    private List<EMIPayment> lapsedMonthlyPayments = null;

    public List<EMIPayment> getUpcomingEMIPayment() {
        return upcomingEMIPayment;
    }

    public void setUpcomingEMIPayment(List<EMIPayment> upcomingEMIPayment) {
        this.upcomingEMIPayment = upcomingEMIPayment;
    }

    public List<EMIPayment> getLapsedMonthlyPayments() {
        return lapsedMonthlyPayments;
    }

    public void setLapsedMonthlyPayments(List<EMIPayment> lapsedMonthlyPayments) {
        this.lapsedMonthlyPayments = lapsedMonthlyPayments;
    }

}
