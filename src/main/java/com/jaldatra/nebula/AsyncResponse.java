/*
 * Callback receiving an output string and a type when processing finishes.
 */
package com.jaldatra.nebula;

public interface AsyncResponse {

        void processFinish(String output,String type);

}
