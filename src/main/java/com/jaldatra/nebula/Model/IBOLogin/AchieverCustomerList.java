/*
 * One achiever customer's city, name, email, phone and date, filled by Gson from the named keys.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class AchieverCustomerList {
    @SerializedName("City")
    private String city;
    @SerializedName("CustomerName")
    private String customerName;
    /**
     * A primitive long, so a missing Date reads as 0 and cannot be told apart from a real 0.
     */
    @SerializedName("Date")
    private long date;
    @SerializedName("Email")
    private String email;
    @SerializedName("Phone")
    private String phone;

    public String getCity() {
        return city;
    }

    public String getCustomerName() {
        return customerName;
    }

    public long getDate() {
        return date;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
