package com.jaldatra.nebula.Model.IBOLogin;

/**
 * A three-star club income row: the same fields as a star club one.
 */
public class ThreeStarClubIncomeList extends StarClubIncomeList {
}
