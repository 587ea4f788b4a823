/*
 * One package inclusion, which Gson reads from its "Info" text.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

import com.google.gson.annotations.SerializedName;

public class Inclusion {
    @SerializedName("Info")
    private String info;

    public String getInfo() {
        return info;
    }
}
