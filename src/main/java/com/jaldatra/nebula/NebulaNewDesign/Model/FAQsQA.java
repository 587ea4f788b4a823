/*
 * Gson pair of question and answer strings, each null when its key is absent.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

public class FAQsQA {
    @SerializedName("Answer")
    private String answer;
    @SerializedName("Question")
    private String question;

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }
}
