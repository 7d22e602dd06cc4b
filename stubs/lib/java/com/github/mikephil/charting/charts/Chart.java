// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: a View that holds the data it is given and draws it in onDraw (subclasses draw the sets),
// with a grow-in animation, a legend setting and a description text.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /** Share of the entries shown (animateX) and of their values (animateY), 0..1. */
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        descriptionPaint.setColor(Color.GRAY);
        descriptionPaint.setTextSize(dp(10f));
        descriptionPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data; the chart draws nothing until new data is set. */
    public void clear() {
        // With no data the real Chart draws its no-data text in the middle; this stub draws
        // nothing but the description.
        data = null;
        invalidate();
    }

    /** The data is read on each draw, so a redraw is all a change needs. */
    public void notifyDataSetChanged() {
        // The real chart's notifyDataSetChanged recalculates its ranges but does not redraw, so
        // callers there also call invalidate(); this stub redraws at once.
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        startPhaseAnimation(durationMillis, easing, true);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        startPhaseAnimation(durationMillis, easing, false);
    }

    private void startPhaseAnimation(int durationMillis, Easing.EasingFunction easing, final boolean alongX) {
        if (animator != null) animator.cancel();
        phaseX = 1f;
        phaseY = 1f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (alongX) phaseX = phase; else phaseY = phase;
                invalidate();
            }
        });
        if (alongX) phaseX = 0f; else phaseY = 0f;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        phaseX = 1f;
        phaseY = 1f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data != null && data.getDataSetCount() > 0) {
            drawData(canvas, data);
        }
        // The legend is kept but never drawn, whereas the real Chart draws it by default.
        String text = description.getText();
        if (description.isEnabled() && text != null && !text.isEmpty()) {
            canvas.drawText(text, getWidth() - dp(4f), getHeight() - dp(4f), descriptionPaint);
        }
    }

    /** Draws the data sets; data holds at least one set. */
    protected abstract void drawData(Canvas canvas, T data);

    /** The drawing area: the view less its padding. */
    protected RectF contentRect() {
        return new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
