package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One applicant's proof documents: the types chosen and their numbers. Sent as an element of
 * DocumentConfig with the upload, and read back with the applicant details.
 */
public class DocumentsDetails {
    @SerializedName("ApplicantId")
    private String applicantId;
    @SerializedName("AddressProof")
    private String addressProof;
    @SerializedName("AddressProofNo")
    private String addressProofNo;
    @SerializedName("IdProof")
    private String idProof;
    @SerializedName("IdProofNo")
    private String idProofNo;

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public String getAddressProof() {
        return addressProof;
    }

    public void setAddressProof(String addressProof) {
        this.addressProof = addressProof;
    }

    public String getAddressProofNo() {
        return addressProofNo;
    }

    public void setAddressProofNo(String addressProofNo) {
        this.addressProofNo = addressProofNo;
    }

    public String getIdProof() {
        return idProof;
    }

    public void setIdProof(String idProof) {
        this.idProof = idProof;
    }

    public String getIdProofNo() {
        return idProofNo;
    }

    public void setIdProofNo(String idProofNo) {
        this.idProofNo = idProofNo;
    }
}
