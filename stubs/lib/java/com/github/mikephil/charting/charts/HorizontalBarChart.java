// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: a bar chart turned sideways, entries from bottom to top and values growing to the right.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawBar(Canvas canvas, RectF content, float alongFrom, float alongTo,
                           float valueFrom, float valueTo, Paint paint) {
        float top = content.bottom - alongTo * content.height();
        float bottom = content.bottom - alongFrom * content.height();
        float left = content.left + Math.min(valueFrom, valueTo) * content.width();
        float right = content.left + Math.max(valueFrom, valueTo) * content.width();
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
