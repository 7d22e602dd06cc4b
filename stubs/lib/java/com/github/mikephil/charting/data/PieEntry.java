// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: one slice of a pie, sized by its value.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
