package com.jaldatra.nebula.Model.IBOLogin;

/**
 * My sales: the same fields as MyPurchasesAavaasDetails.
 */
public class MySalesAavaasDetails extends MyPurchasesAavaasDetails {
}
