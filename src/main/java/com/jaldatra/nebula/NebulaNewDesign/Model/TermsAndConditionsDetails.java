/*
 * One terms-and-conditions entry, whose text Gson reads from the "Conditions" key.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

public class TermsAndConditionsDetails {
    @SerializedName("Conditions")
    private String conditions;

    public String getConditions() {
        return conditions;
    }
}
