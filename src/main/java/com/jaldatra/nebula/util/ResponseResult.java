/*
 * Holds a status code and a response string as public fields.
 */
package com.jaldatra.nebula.util;

public class ResponseResult {

    public int   statuscode;
    public String responseresult;
}
