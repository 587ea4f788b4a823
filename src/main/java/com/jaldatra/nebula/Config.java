package com.jaldatra.nebula;

/**
 * App-wide constants and the few values that screens share while the app runs.
 */
public class Config {

    /** The app font, an asset. */
    public static final String FONT_STYLE = "fonts/DejaVuSans.ttf";

    /**
     * Where the app's backend is. It is a setting: the system property "nebula.server" names
     * it, else the backend on this machine (stubs/server) is used.
     */
    public static final String SERVER = System.getProperty("nebula.server", "http://127.0.0.1:8088");
    public static String NEB_API = SERVER;
    public static String NEB_VACATION_API = SERVER;
    public static String TESTING_API = SERVER;

    /** The logged-in holiday customer's login id while their details are loaded, else "". */
    public static String CUSTOMER_LOGIN_ID = "";
}
