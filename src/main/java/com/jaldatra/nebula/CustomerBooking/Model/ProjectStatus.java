/*
 * Holds one request's status row: request number, title, status text, EMI date and amount, and a
 * URL, through plain getters and setters with no validation.
 */
package com.jaldatra.nebula.CustomerBooking.Model;

public class ProjectStatus {

    private String RequestNo;
    private String Title;
    private String Status;
    /**
     * The EMI date is kept as text, not parsed into a date.
     */
    private String EMIDate;
    /**
     * EMIAmount is a boxed Double, so it is null until set, and unboxing it into a double then
     * throws a NullPointerException.
     */
    private Double EMIAmount;
    private String URL;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }


    public String getRequestNo() {
        return RequestNo;
    }

    public void setRequestNo(String requestNo) {
        RequestNo = requestNo;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getEMIDate() {
        return EMIDate;
    }

    public void setEMIDate(String EMIDate) {
        this.EMIDate = EMIDate;
    }

    public Double getEMIAmount() {
        return EMIAmount;
    }

    public void setEMIAmount(Double EMIAmount) {
        this.EMIAmount = EMIAmount;
    }
}
