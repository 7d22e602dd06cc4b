// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: each set's entries joined in order by a line of the set's first colour, with a dot on
// each entry when the set asks for it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        // Line width and dot size are fixed here: a 2 dp line and a solid 4 dp dot in the line
        // colour. The real LineChart takes them from the data set, by default a 1 dp line and an 8
        // dp circle with a hole, in its own circle colour.
        linePaint.setStrokeWidth(dp(2f));
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void drawData(Canvas canvas, LineData data) {
        RectF content = contentRect();
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            if (set.getValues().isEmpty()) continue;
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
        }
        if (xMin > xMax) return;
        float yMin = yMin(data);
        float yMax = yMax(data, yMin);

        for (LineDataSet set : data.getDataSets()) {
            List<? extends Entry> entries = set.getValues();
            int shown = (int) Math.ceil(entries.size() * phaseX);
            if (shown == 0) continue;
            Path path = new Path();
            float[] dots = new float[shown * 2];
            for (int i = 0; i < shown; i++) {
                Entry entry = entries.get(i);
                // A single x value sits in the middle.
                float x = xMax > xMin
                        ? content.left + (entry.getX() - xMin) / (xMax - xMin) * content.width()
                        : content.centerX();
                float value = yMin + (entry.getY() - yMin) * phaseY;
                float y = content.bottom - (value - yMin) / (yMax - yMin) * content.height();
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
                dots[i * 2] = x;
                dots[i * 2 + 1] = y;
            }
            if (shown == 1) path.rLineTo(0.1f, 0f); // a lone point still shows as a dot
            linePaint.setColor(set.getColor());
            canvas.drawPath(path, linePaint);
            if (set.isDrawCirclesEnabled()) {
                dotPaint.setColor(set.getColor());
                for (int i = 0; i < dots.length; i += 2) canvas.drawCircle(dots[i], dots[i + 1], dp(4f), dotPaint);
            }
        }
    }
}
