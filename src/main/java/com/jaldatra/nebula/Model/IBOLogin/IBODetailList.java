/*
 * One member profile that Gson fills from the named JSON keys; the class has only getters and
 * never sets the fields itself.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class IBODetailList {
    @SerializedName("AddressLine1")
    private String addressLine1;
    @SerializedName("AlternateMobile")
    private String alternateMobile;
    @SerializedName("City")
    private String city;
    /**
     * DOB and PassportExpiryDate are primitive longs, so a missing or null key reads as 0, which
     * getDOB and getPassportExpiryDate return like any other value.
     */
    @SerializedName("DOB")
    private long dOB;
    @SerializedName("Email")
    private String email;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("Gender")
    private String gender;
    /**
     * Id is kept as a string, so it is compared as text, not as a number.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("PassportExpiryDate")
    private long passportExpiryDate;
    @SerializedName("PassportNo")
    private String passportNo;
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    @SerializedName("PinCode")
    private String pinCode;
    @SerializedName("State")
    private String state;
    /**
     * A primitive boolean, so an absent key reads as false; the JSON key must be spelled
     * MartialStatusIsMarriage exactly as written here for Gson to match it.
     */
    @SerializedName("MartialStatusIsMarriage")
    private boolean martialStatusIsMarriage;

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAlternateMobile() {
        return alternateMobile;
    }

    public String getCity() {
        return city;
    }

    public long getDOB() {
        return dOB;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public long getPassportExpiryDate() {
        return passportExpiryDate;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getState() {
        return state;
    }

    public boolean isMartialStatusIsMarriage() {
        return martialStatusIsMarriage;
    }
}
