package com.jaldatra.nebula.Model.IBOLogin;

/**
 * A new joinee: the same fields as a last-ten joining row.
 */
public class NewJoineeList extends LastTenJoinList {
}
