/*
 * Gson wrapper for the "Reviews" array of ReviewsListItems; the list is null when the key is
 * missing.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReviewDetails {
    @SerializedName("Reviews")
    private List<ReviewsListItems> reviews;

    public List<ReviewsListItems> getReviews() {
        return reviews;
    }
}
