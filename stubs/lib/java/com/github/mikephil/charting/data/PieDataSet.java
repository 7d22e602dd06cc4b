// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: the slices of a pie, with the gap between slices (dp). The shift of a selected slice is
// held only: the stand-in pie has no selection.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float sliceSpace = 0f;
    private float selectionShift = 18f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float spaceDp) {
        // Only negatives are clamped here; MPAndroidChart also caps at 20 dp and stores the value
        // in pixels.
        sliceSpace = Math.max(0f, spaceDp);
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public void setSelectionShift(float shiftDp) {
        selectionShift = shiftDp;
    }
}
