/*
 * Declares no members; a Gson parse fills nothing.
 */
package com.jaldatra.nebula.Model.IBOLogin;

public class SuBoosterIncomeDetails {
}
