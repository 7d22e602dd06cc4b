// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: the points of a line chart, joined in their order by a line of the set's first colour,
// each marked with a dot unless switched off.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    private boolean drawCircles = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }
}
