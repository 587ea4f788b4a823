package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response body of the buyer's units: StatusCode, Message and one Unit per unit sold.
 */
public class ProjectUnits {
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private List<Unit> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<Unit> getData() {
        return data;
    }

    /** A unit sold: its sale id, its number and the project, unit type and floor it is in. */
    public static class Unit {
        @SerializedName("SaleID")
        private int saleID;
        @SerializedName("UnitNo")
        private String unitNo;
        @SerializedName("Title")
        private String title;

        public int getSaleID() {
            return saleID;
        }

        public String getUnitNo() {
            return unitNo;
        }

        public String getTitle() {
            return title;
        }
    }
}
