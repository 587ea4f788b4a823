package com.jaldatra.nebula.Model.IBOLogin;

/**
 * The placement tree members: the same fields as IBOListSponsor.
 */
public class IBOListPlacement extends IBOListSponsor {
}
