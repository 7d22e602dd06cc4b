// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: axis settings. The stand-in charts draw no axis line, grid or labels (the app switches
// them all off), so those setters have nothing to change; a set minimum fixes the lower end of
// the value range.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    private Float axisMinimum = null;

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public float getAxisMinimum() {
        // Unset gives 0 here, whereas MPAndroidChart returns the minimum it computed from the
        // data.
        return axisMinimum == null ? 0f : axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public boolean isAxisMinimumCustom() {
        return axisMinimum != null;
    }
}
