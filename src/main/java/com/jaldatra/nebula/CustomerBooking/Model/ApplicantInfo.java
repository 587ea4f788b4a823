/*
 * Holds one applicant's personal, employment, address and contact details as plain strings, set
 * and read field by field through matching setters and getters; SubmitRequestJSON carries a list
 * of these. Nothing is validated or converted: every setter stores its argument as given, null
 * included. Eight fields start as empty strings, so their getters return "" until set, while all
 * the others return null until set.
 */
package com.jaldatra.nebula.CustomerBooking.Model;

public class ApplicantInfo {

    /**
     * Title and the other fields without an initializer default to null, so a caller that reads
     * them before any setter runs must handle null.
     */
    private String Title;
    private String FirstName;
    /**
     * MiddleName starts as "" rather than null; calling setMiddleName(null) replaces that default
     * with null.
     */
    private String MiddleName = "";
    private String LastName;
    private String RelationType;
    private String RelativeName;
    /**
     * The date of birth is held as text with no format enforced, so getDateOfBirth returns
     * whatever format the caller supplied.
     */
    private String DateOfBirth;
    private String Nationality;
    private String MaritalStatus;
    /**
     * The children count is a String, not a number, and starts as ""; a caller that needs
     * arithmetic must parse it and handle the empty value.
     */
    private String ChildrenCount = "";

    /**
     * The three employment fields start as "", so an applicant whose employment details are never
     * set reports empty strings rather than null.
     */
    private String Profession = "";
    private String Designation = "";
    private String CompanyName = "";
    private String ResidentialStatus;

    /**
     * The residential address group and the communication address group below are independent
     * fields; nothing copies one into the other, so a caller wanting both to match must set both.
     */
    private String ResidentialAddress;
    private String ResidentialCity;
    private String ResidentialState;
    private String ResidentialCountry;

    private String CommunicationAddress;
    private String CommunicationCity;
    private String CommunicationState;
    private String CommunicationCountry;

    /**
     * Of the contact fields, the residential telephone, fax and email start as "", while the
     * office number and mobile start as null.
     */
    private String TelephoneResidential="";
    private String OfficeContactNo;
    private String Mobile;
    private String Fax="";
    private String EmailId="";


    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getRelationType() {
        return RelationType;
    }

    public void setRelationType(String relationType) {
        RelationType = relationType;
    }

    public String getRelativeName() {
        return RelativeName;
    }

    public void setRelativeName(String relativeName) {
        RelativeName = relativeName;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public String getChildrenCount() {
        return ChildrenCount;
    }

    /**
     * Accepts any string, including non-numeric text; no check is made.
     */
    public void setChildrenCount(String childrenCount) {
        ChildrenCount = childrenCount;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getResidentialStatus() {
        return ResidentialStatus;
    }

    public void setResidentialStatus(String residentialStatus) {
        ResidentialStatus = residentialStatus;
    }

    public String getResidentialAddress() {
        return ResidentialAddress;
    }

    /**
     * Stores only the address line; the city, state and country of the residence are kept in
     * separate fields with their own setters.
     */
    public void setResidentialAddress(String residentialAddress) {
        ResidentialAddress = residentialAddress;
    }

    public String getResidentialCity() {
        return ResidentialCity;
    }

    public void setResidentialCity(String residentialCity) {
        ResidentialCity = residentialCity;
    }

    public String getResidentialState() {
        return ResidentialState;
    }

    public void setResidentialState(String residentialState) {
        ResidentialState = residentialState;
    }

    public String getResidentialCountry() {
        return ResidentialCountry;
    }

    public void setResidentialCountry(String residentialCountry) {
        ResidentialCountry = residentialCountry;
    }

    public String getCommunicationAddress() {
        return CommunicationAddress;
    }

    public void setCommunicationAddress(String communicationAddress) {
        CommunicationAddress = communicationAddress;
    }

    public String getCommunicationCity() {
        return CommunicationCity;
    }

    public void setCommunicationCity(String communicationCity) {
        CommunicationCity = communicationCity;
    }

    public String getCommunicationState() {
        return CommunicationState;
    }

    public void setCommunicationState(String communicationState) {
        CommunicationState = communicationState;
    }

    public String getCommunicationCountry() {
        return CommunicationCountry;
    }

    public void setCommunicationCountry(String communicationCountry) {
        CommunicationCountry = communicationCountry;
    }

    public String getTelephoneResidential() {
        return TelephoneResidential;
    }

    public void setTelephoneResidential(String telephoneResidential) {
        TelephoneResidential = telephoneResidential;
    }

    public String getOfficeContactNo() {
        return OfficeContactNo;
    }

    public void setOfficeContactNo(String officeContactNo) {
        OfficeContactNo = officeContactNo;
    }

    public String getMobile() {
        return Mobile;
    }

    /**
     * Mobile has no default, so getMobile returns null until this is called.
     */
    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getEmailId() {
        return EmailId;
    }

    /**
     * The email is stored as given with no format check; passing null replaces its "" default.
     */
    public void setEmailId(String emailId) {
        EmailId = emailId;
    }
}
