package com.jaldatra.nebula.Model.IBOLogin;

/**
 * A rate chart's rows: the same fields as RateCharts.
 */
public class RateChartsDetail extends RateCharts {
}
