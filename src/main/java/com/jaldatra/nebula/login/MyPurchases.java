package com.jaldatra.nebula.login;

/**
 * The member's own property purchases in the chosen project, shown as their sales are.
 */
public class MyPurchases extends MySales {

    @Override
    boolean purchases() {
        return true;
    }
}
