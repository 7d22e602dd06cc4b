// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: slices sized by their share of the total, clockwise from the top, coloured in turn, with
// an optional hole (its radius a percentage of the pie's) filled with the hole colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    /** The hole's radius as a percentage (0..100) of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas, PieData data) {
        PieDataSet set = data.getDataSetByIndex(0);
        List<PieEntry> entries = set.getValues();
        float total = 0f;
        for (PieEntry entry : entries) total += Math.max(0f, entry.getValue());
        if (total <= 0f) return;

        RectF content = contentRect();
        float radius = Math.min(content.width(), content.height()) / 2f - dp(2f);
        if (radius <= 0f) return;
        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        float cx = content.centerX();
        float cy = content.centerY();
        // A ring is a thick stroke along the middle circle; without a hole, filled wedges.
        float pathRadius = drawHole ? (radius + holeRadius) / 2f : radius;
        RectF oval = new RectF(cx - pathRadius, cy - pathRadius, cx + pathRadius, cy + pathRadius);
        slicePaint.setStyle(drawHole ? Paint.Style.STROKE : Paint.Style.FILL);
        slicePaint.setStrokeWidth(radius - holeRadius);
        // The gap between slices, as an angle at the middle circle.
        float gapDegrees = (float) Math.toDegrees(dp(set.getSliceSpace()) / pathRadius);

        int sliceCount = 0;
        for (PieEntry entry : entries) if (entry.getValue() > 0f) sliceCount++;
        float start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getValue();
            if (value <= 0f) continue;
            float sweep = 360f * value / total;
            float gap = sliceCount > 1 ? Math.min(gapDegrees, sweep / 2f) : 0f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, start + gap / 2f, (sweep - gap) * phaseY, !drawHole, slicePaint);
            start += sweep;
        }
        // The real PieChart also draws entry labels and values on the slices and a translucent
        // ring just outside the hole; this stub draws neither.
        if (drawHole && Color.alpha(holeColor) > 0 && holeRadius > 0f) {
            holePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeRadius, holePaint);
        }
    }
}
