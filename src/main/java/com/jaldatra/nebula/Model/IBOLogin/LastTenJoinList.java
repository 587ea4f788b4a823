/*
 * Gson row holding five values read from the keys in the annotations. NewJoineeList extends it, so
 * a field added here also appears in new-joinee rows.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.SerializedName;

public class LastTenJoinList {
    @SerializedName("City")
    private String city;
    /**
     * A missing "DOJ" key gives 0.
     */
    @SerializedName("DOJ")
    private long dOJ;
    @SerializedName("IBOID")
    private String iBOID;
    @SerializedName("IBOName")
    private String iBOName;
    @SerializedName("State")
    private String state;

    public String getCity() {
        return city;
    }

    public long getDOJ() {
        return dOJ;
    }

    public String getIBOID() {
        return iBOID;
    }

    public String getIBOName() {
        return iBOName;
    }

    public String getState() {
        return state;
    }
}
