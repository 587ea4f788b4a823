/*
 * Holds one booking form's values as plain strings: the applicant and account identifiers, contact
 * and address details, passport and emergency contact, the booking group and season, personal
 * preferences and payment details. Each getter and setter returns or stores the value unchanged,
 * with no validation, trimming or format checks, so dates, numbers and codes keep whatever text
 * the caller supplies, and null is accepted. clear() resets the form fields to empty strings but
 * leaves iboId, iboKeyId and productSaleId untouched, so after a clear those three still return
 * their earlier values.
 */
package com.jaldatra.nebula.adapters;

public class BookingForm1 {
    /**
     * Changed only through setIboId; clear() does not reset it.
     */
    private String iboId;
    private String firstName;
    private String lastName;
    private String address;
    private String state;
    private String city;
    private String pincode;
    /**
     * Phone numbers and pincode are text rather than numbers, so leading zeros and any spaces or
     * symbols are kept exactly as given.
     */
    private String mobileNumber;
    private String alternateMobileNumber;
    private String emailId;
    /**
     * dob, passportExpDate and paymentDate are plain strings; nothing here parses them or enforces
     * a date format, so readers and writers of this object must agree on the text form.
     */
    private String dob;
    private String passportNo;
    private String passportExpDate;
    private String emgName;
    private String emgNumber;
    private String groupBookingId;
    private String season;
    private String gender;
    private String maritalStatus;
    private String roomPreference;
    private String paymentMode;
    private String bankName;
    /**
     * paymentNo is stored as text, like the other numeric-looking fields, so no range or digit
     * check applies.
     */
    private String paymentNo;
    private String paymentDate;
    private String passportName;
    private String idProofName;
    /**
     * iboKeyId and productSaleId are kept apart from iboId and, like it, survive clear().
     */
    private String iboKeyId;


    private String productSaleId;

    public void setIboId(String iboId) { this.iboId = iboId; }

    public String getIboId() { return iboId; }

    public String getIboKeyId() {
        return iboKeyId;
    }

    public void setIboKeyId(String iboKeyId) {
        this.iboKeyId = iboKeyId;
    }

    public String getProductSaleId() {
        return productSaleId;
    }

    public void setProductSaleId(String productSaleId) {
        this.productSaleId = productSaleId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDob() {
        return dob;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setAlternateMobileNumber(String alternateMobileNumber) {
        this.alternateMobileNumber = alternateMobileNumber;
    }

    public String getAlternateMobileNumber() {
        return alternateMobileNumber;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPincode() {
        return pincode;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportExpDate(String passportExpDate) {
        this.passportExpDate = passportExpDate;
    }

    public String getPassportExpDate() {
        return passportExpDate;
    }

    public void setEmgName(String emgName) {
        this.emgName = emgName;
    }

    public String getEmgName() {
        return emgName;
    }

    public void setEmgNumber(String emgNumber) {
        this.emgNumber = emgNumber;
    }

    public String getEmgNumber() {
        return emgNumber;
    }

    public void setGroupBookingId(String groupBookingId) {
        this.groupBookingId = groupBookingId;
    }

    public String getGroupBookingId() {
        return groupBookingId;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getSeason() {
        return season;
    }

    public void setRoomPreference(String roomPreference) {
        this.roomPreference = roomPreference;
    }

    public String getRoomPreference() {
        return roomPreference;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPassportName(String passportName) {
        this.passportName = passportName;
    }

    public String getPassportName() {
        return passportName;
    }

    public void setIdProofName(String idProofName) {
        this.idProofName = idProofName;
    }

    public String getIdProofName() {
        return idProofName;
    }


    /**
     * Writes "" rather than null into each of the 25 form fields, so after a clear their getters
     * return empty strings until a setter stores something else; the three identifier fields are
     * not in this list and keep their values. Each setter is independent, so the order of these
     * calls has no effect on the result.
     */
    public void clear() {
        setFirstName("");
        setLastName("");
        setGender("");
        setMaritalStatus("");
        setDob("");
        setAddress("");
        setMobileNumber("");
        setAlternateMobileNumber("");
        setState("");
        setCity("");
        setPincode("");
        setEmailId("");
        setPassportNo("");
        setPassportExpDate("");
        setEmgName("");
        setEmgNumber("");
        setGroupBookingId("");
        setSeason("");
        setRoomPreference("");
        setPaymentMode("");
        setBankName("");
        setPaymentNo("");
        setPaymentDate("");
        setPassportName("");
        setIdProofName("");

    }


}
