// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: a value-label formatter. The app switches value labels off and the stand-in charts draw
// none, so there is nothing to format; the class only lets the data take it.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
