/*
 * Gson model for a response envelope whose StatusCode, Data and Message JSON keys map to the three
 * fields, with Data parsed as a NewUpdateList.
 */
package com.jaldatra.nebula.Model.IBOLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Updates {
    /***
     * StatusCode
     */
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;
    /**
     * Data
     */
    @SerializedName("Data")
    @Expose
    private NewUpdateList data = null;
    /**
     * Message
     */
    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Returns a primitive int, so unboxing throws NullPointerException if the response had no
     * StatusCode and the field is still null.
     */
    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Boxed overload beside the int one; passing a literal int picks the int version, while a null
     * Integer can only reach the field through this one.
     */
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public NewUpdateList getData() {
        return data;
    }

    public void setData(NewUpdateList data) {
        this.data = data;
    }
}
