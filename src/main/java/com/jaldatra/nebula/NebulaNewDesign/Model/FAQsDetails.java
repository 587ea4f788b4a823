/*
 * Gson model for one FAQ category: its name and a list of FAQsQA pairs, which is null when "Faqs"
 * is absent.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FAQsDetails {
    @SerializedName("CategoryName")
    private String categoryName;
    @SerializedName("Faqs")
    private List<FAQsQA> faqs;

    public String getCategoryName() {
        return categoryName;
    }

    public List<FAQsQA> getFaqs() {
        return faqs;
    }
}
