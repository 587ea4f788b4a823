package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/**
 * Stands in for MPAndroidChart 2.x's YAxisValueFormatter (not served by a registry): turns a
 * value of the y axis into its label.
 */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
