/*
 * One review as Gson reads it: title, comment, rating, customer ID, creation time and the attached
 * ReviewsListItemsPhotos.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReviewsListItems {
    @SerializedName("Comment")
    private String comment;
    /**
     * Primitive long, so a missing CreatedOn reads as 0.
     */
    @SerializedName("CreatedOn")
    private long createdOn;
    @SerializedName("CustomerId")
    private String customerId;
    @SerializedName("HolidayReviewPhotoes")
    private List<ReviewsListItemsPhotos> holidayReviewPhotoes;
    /**
     * Boxed Double, so a missing rating stays null rather than 0.0.
     */
    @SerializedName("Rating")
    private Double rating;
    @SerializedName("Title")
    private String title;

    public String getComment() {
        return comment;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public String getCustomerId() {
        return customerId;
    }

    public List<ReviewsListItemsPhotos> getHolidayReviewPhotoes() {
        return holidayReviewPhotoes;
    }

    public Double getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }
}
