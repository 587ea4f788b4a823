package com.jaldatra.nebula.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The member's (IBO's) session, kept in the private "MemberPrefs" file.
 */
public class Session {

    private static final String PREFERENCES = "MemberPrefs";
    private static final String LOGIN = "IsLogin";
    private static final String LOGIN_ID = "LoginID";
    private static final String ACCESS_TOKEN = "AccessToken";

    private final SharedPreferences preferences;

    public Session(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setLogin(boolean value) {
        preferences.edit().putBoolean(LOGIN, value).commit();
    }

    /** Logging out is the login flag cleared. */
    public void setLogout(boolean value) {
        setLogin(!value);
    }

    /** Logged in: the flag is set and a member id is stored. */
    public boolean isLogin() {
        return preferences.getBoolean(LOGIN, false) && !getLoginID().isEmpty();
    }

    public void setLoginID(String value) {
        preferences.edit().putString(LOGIN_ID, value).commit();
    }

    /** The member id sent in queries; "" when nobody is logged in. */
    public String getLoginID() {
        return preferences.getString(LOGIN_ID, "");
    }

    public void setAccessToken(String value) {
        preferences.edit().putString(ACCESS_TOKEN, value).commit();
    }

    public String getAccessToken() {
        return preferences.getString(ACCESS_TOKEN, "None");
    }

    public void clear() {
        preferences.edit().remove(LOGIN_ID).remove(ACCESS_TOKEN).remove(LOGIN).commit();
    }
}
