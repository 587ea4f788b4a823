package com.jaldatra.nebula.Model.IBOLogin;

/**
 * A leg's sales in the weaker legs: the same fields as MiniBonanzaLeg.
 */
public class WeakestLegDetails extends MiniBonanzaLeg {
}
