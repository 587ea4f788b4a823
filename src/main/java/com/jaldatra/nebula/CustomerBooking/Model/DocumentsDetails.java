package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.SerializedName;

public class DocumentsDetails {
    @SerializedName("AddressProof")
    private String addressProof;
    @SerializedName("AddressProofNo")
    private String addressProofNo;
    @SerializedName("IdProof")
    private String idProof;
    @SerializedName("IdProofNo")
    private String idProofNo;

    public String getAddressProof() {
        return addressProof;
    }

    public String getAddressProofNo() {
        return addressProofNo;
    }

    public String getIdProof() {
        return idProof;
    }

    public String getIdProofNo() {
        return idProofNo;
    }
}
