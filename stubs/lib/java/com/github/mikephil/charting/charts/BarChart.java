// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: vertical bars, one per entry at its x, stacked values coloured by stack position.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow = false;
    private boolean fitBars = false;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A faint band behind each bar, showing its whole slot.
        shadowPaint.setColor(Color.argb(24, 0, 0, 0));
    }

    /** Draws a faint band the full height of the chart behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    /** Fits the x range to the bars exactly, without the half slot of room on each side. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas, BarData data) {
        RectF content = contentRect();
        float half = data.getBarWidth() / 2f;
        // Without fitBars this leaves at least half a unit of room past the outer bars. The real
        // MPAndroidChart BarChart sets the x range to the first and last x alone, cutting the
        // outer bars in half.
        float margin = fitBars ? half : Math.max(half, 0.5f);
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            if (set.getValues().isEmpty()) continue;
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
        }
        if (xMin > xMax) return;
        xMin -= margin;
        xMax += margin;
        float yMin = yMin(data);
        float yMax = yMax(data, yMin);

        for (BarDataSet set : data.getDataSets()) {
            List<BarEntry> entries = set.getValues();
            int shown = (int) Math.ceil(entries.size() * phaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry entry = entries.get(i);
                float from = (entry.getX() - half - xMin) / (xMax - xMin);
                float to = (entry.getX() + half - xMin) / (xMax - xMin);
                if (drawBarShadow) drawBar(canvas, content, from, to, 0f, 1f, shadowPaint);
                float[] stack = entry.getYVals();
                if (stack == null) stack = new float[]{entry.getY()};
                // Stack values pile up in order from zero, so a negative value steps back down;
                // the real library stacks negative values downward from zero, apart from the
                // positive ones.
                float base = 0f;
                for (int s = 0; s < stack.length; s++) {
                    float top = base + stack[s] * phaseY;
                    barPaint.setColor(set.getColor(s));
                    drawBar(canvas, content,
                            from, to, (base - yMin) / (yMax - yMin), (top - yMin) / (yMax - yMin), barPaint);
                    base = top;
                }
            }
        }
    }

    /**
     * Draws one bar piece. along* are shares (0..1) of the x range, value* shares of the value
     * range; a vertical chart puts x left to right and values bottom to top.
     */
    protected void drawBar(Canvas canvas, RectF content, float alongFrom, float alongTo,
                           float valueFrom, float valueTo, Paint paint) {
        float left = content.left + alongFrom * content.width();
        float right = content.left + alongTo * content.width();
        float top = content.bottom - Math.max(valueFrom, valueTo) * content.height();
        float bottom = content.bottom - Math.min(valueFrom, valueTo) * content.height();
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
