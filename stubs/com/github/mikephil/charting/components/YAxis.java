package com.github.mikephil.charting.components;

/**
 * Stands in for MPAndroidChart 2.x's YAxis (not served by a registry): only the type, which
 * YAxisValueFormatter passes along with the value it formats.
 */
public class YAxis {
}
