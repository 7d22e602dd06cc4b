// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: charts with axes (bars, lines). The left axis' set minimum fixes the lower end of the
// value range. The stand-in charts do not zoom, so the zoom setters change nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    /**
     * The axes are only held and configured; nothing here draws axis lines, labels or grid lines,
     * which the real chart draws by default.
     */
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /** Space left around the drawing area in px; null keeps a small default margin. */
    private RectF viewPortOffsets = null;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new RectF(left, top, right, bottom);
        invalidate();
    }

    @Override
    protected RectF contentRect() {
        RectF rect = super.contentRect();
        RectF offsets = viewPortOffsets;
        if (offsets == null) {
            float margin = dp(8f);
            offsets = new RectF(margin, margin, margin, margin);
        }
        return new RectF(rect.left + offsets.left, rect.top + offsets.top,
                rect.right - offsets.right, rect.bottom - offsets.bottom);
    }

    /** Lowest value shown: the left axis' set minimum, else the lowest of zero and the data. */
    protected float yMin(T data) {
        if (axisLeft.isAxisMinimumCustom()) return axisLeft.getAxisMinimum();
        // The real library pads an automatic range by a share of it at each end (10% by default)
        // and does not pin it to zero.
        float min = 0f;
        for (DataSet<?> set : data.getDataSets()) min = Math.min(min, set.getYMin());
        return min;
    }

    /** Highest value shown; one above yMin when the data is flat, so the range is never empty. */
    protected float yMax(T data, float yMin) {
        float max = -Float.MAX_VALUE;
        for (DataSet<?> set : data.getDataSets()) {
            if (!set.getValues().isEmpty()) max = Math.max(max, set.getYMax());
        }
        return max > yMin ? max : yMin + 1f;
    }
}
