// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: a bar made of stacked values; its y is their sum.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] yVals;

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        yVals = vals;
    }

    public float[] getYVals() {
        return yVals;
    }

    /**
     * A null array throws here; MPAndroidChart sums a null array to 0.
     */
    private static float sum(float[] vals) {
        float total = 0f;
        for (float v : vals) total += v;
        return total;
    }
}
