/*
 * Holds login and favorite flags plus a list of login details in static fields, so every caller in
 * the process shares one state.
 */
package com.jaldatra.nebula.NebulaNewDesign.Utils;

import com.jaldatra.nebula.NebulaNewDesign.Model.LoginDetails;

import java.util.ArrayList;
import java.util.List;

public class UserAuthorization {

    private static boolean isFavorite = false;
    private static boolean isLogin = false;
    /**
     * This list is public and mutable, so callers change it directly; it starts empty, not null.
     */
    public static List<LoginDetails> userLongingDetails=new ArrayList<>();

    public static boolean isIsFavorite() {
        return isFavorite;
    }

    public static void setIsFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public static boolean isLogin() {
        return isLogin;
    }

    public static void setLogin(boolean login) {
        isLogin = login;
    }
}
