// Small stand-in for the TimelineView library (not served by Maven Central), written for this
// app: one row of a vertical timeline, a marker in the middle with a line above it (joining the
// row before) and below it (joining the row after); the first row has no line above, the last
// none below.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    /** Where a row sits in the list, which decides the lines it draws. */
    public static class LineType {
        public static final int NORMAL = 0;
        public static final int START = 1;
        public static final int END = 2;
        public static final int ONLYONE = 3;
    }

    private Drawable marker;
    private int lineType = LineType.NORMAL;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float markerSize;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only View's own attributes are read here, so the 20 dp marker and grey 2 dp line are
        // fixed; the library takes marker, size and line settings from XML attributes.
        float density = getResources().getDisplayMetrics().density;
        markerSize = 20f * density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2f * density);
    }

    /** The line type of the row at position in a list of total rows. */
    public static int getTimeLineViewType(int position, int total) {
        if (total <= 1) return LineType.ONLYONE;
        if (position == 0) return LineType.START;
        if (position == total - 1) return LineType.END;
        return LineType.NORMAL;
    }

    /** Sets which lines the row draws, from getTimeLineViewType. */
    public void initLine(int viewType) {
        lineType = viewType;
        invalidate();
    }

    public Drawable getMarker() {
        return marker;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Math.ceil(markerSize);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        float size = Math.min(markerSize, Math.min(right - left, bottom - top));
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float markerTop = cy - size / 2f;
        float markerBottom = cy + size / 2f;

        if (lineType == LineType.NORMAL || lineType == LineType.END) {
            canvas.drawLine(cx, 0f, cx, markerTop, linePaint);
        }
        if (lineType == LineType.NORMAL || lineType == LineType.START) {
            canvas.drawLine(cx, markerBottom, cx, getHeight(), linePaint);
        }
        // With no marker set, nothing is drawn here; the library falls back to its own default
        // marker drawable.
        if (marker != null) {
            marker.setBounds(Math.round(cx - size / 2f), Math.round(markerTop),
                    Math.round(cx + size / 2f), Math.round(markerBottom));
            marker.draw(canvas);
        }
    }
}
