// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: a value axis (left or right side).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
