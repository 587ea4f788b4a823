package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.SerializedName;

public class MyApplicantInfo {
    @SerializedName("CommunicationAddress")
    private String communicationAddress;
    @SerializedName("CompanyName")
    private String companyName;
    @SerializedName("DateOfBirth")
    private String dateOfBirth;
    @SerializedName("Designation")
    private String designation;
    @SerializedName("EmailId")
    private String emailId;
    @SerializedName("Fax")
    private String fax;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("MaritalStatus")
    private String maritalStatus;
    @SerializedName("MiddleName")
    private String middleName;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("Nationality")
    private String nationality;
    @SerializedName("OfficeContactNo")
    private String officeContactNo;
    @SerializedName("Profession")
    private String profession;
    @SerializedName("ResidentialAddress")
    private String residentialAddress;
    @SerializedName("ResidentialStatus")
    private String residentialStatus;
    @SerializedName("TelephoneResidential")
    private String telephoneResidential;

    public String getCommunicationAddress() {
        return communicationAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFax() {
        return fax;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNationality() {
        return nationality;
    }

    public String getOfficeContactNo() {
        return officeContactNo;
    }

    public String getProfession() {
        return profession;
    }

    public String getResidentialAddress() {
        return residentialAddress;
    }

    public String getResidentialStatus() {
        return residentialStatus;
    }

    public String getTelephoneResidential() {
        return telephoneResidential;
    }
}
