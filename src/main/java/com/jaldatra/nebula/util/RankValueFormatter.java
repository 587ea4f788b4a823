/*
 * Turns chart Y-axis values into labels by looking each one up in a shared array of rank strings.
 */
package com.jaldatra.nebula.util;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.jaldatra.nebula.Config;

public class RankValueFormatter implements YAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        // The cast truncates, so 2.7 picks index 2; the value must fall inside the array's bounds.
        return Config.rankValues[(int) value];
    }
}
