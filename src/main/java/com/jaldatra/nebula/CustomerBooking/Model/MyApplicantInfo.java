package com.jaldatra.nebula.CustomerBooking.Model;

import com.google.gson.annotations.SerializedName;

/**
 * An applicant of a sold unit as the buyer's panel returns it: the booking form's ApplicantInfo
 * with the applicant's documents and the address of the applicant's photo.
 */
public class MyApplicantInfo extends ApplicantInfo {
    @SerializedName("Documents")
    private DocumentsDetails documents;
    @SerializedName("Photo")
    private String photo;

    public DocumentsDetails getDocuments() {
        return documents;
    }

    public String getPhoto() {
        return photo;
    }
}
