// Stand-in for MPAndroidChart's BarChart (the library is not served by any registry here): keeps
// the data and settings it is given and draws them on a Canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private float extraBottomOffset = 0f;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    /** Extra space below the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    public void setDrawValueAboveBar(boolean above) {
        this.drawValueAboveBar = above;
    }

    /**
     * The argument is ignored here, unlike the library, where true widens the x range by half a
     * bar width on each side so the outer bars are not cut off.
     */
    public void setFitBars(boolean fit) {
        // Bars always fit inside the view here.
    }

    public void setScaleEnabled(boolean enabled) {
        // No touch handling.
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        // No touch handling.
    }

    public void setDrawBorders(boolean enabled) {
        // No border is drawn.
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData current = getData();
        BarDataSet set = current == null ? null : current.getDataSet();
        if (set == null || set.getEntryCount() == 0) {
            return;
        }
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            maxY = Math.max(maxY, e.getY());
        }
        float fromX = minX - 0.5f;
        float toX = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : maxX + 0.5f;

        float valueSize = dp(set.getValueTextSize());
        float labelSize = dp(xAxis.getTextSize());
        boolean labels = xAxis.isDrawLabelsEnabled();
        boolean labelsOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + (drawValueAboveBar ? valueSize + dp(4) : 0f);
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottomOffset);
        if (labels && labelsOnTop) {
            top += labelSize + dp(4);
        } else if (labels) {
            bottom -= labelSize + dp(4);
        }
        if (right <= left || bottom <= top) {
            return;
        }
        float slot = (right - left) / (toX - fromX);
        // Each bar is 0.8 of its x unit here, a little narrower than the library's default bar
        // width of 0.85.
        float barHalf = slot * 0.4f;

        paint.setTextAlign(Paint.Align.CENTER);
        IAxisValueFormatter axisFormatter = xAxis.getValueFormatter();
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            if (e.getX() >= toX) {
                continue; // past the axis maximum: not drawn
            }
            float cx = left + (e.getX() - fromX) * slot;
            // Bars are scaled from zero to the largest y, and no y-axis labels are drawn, unlike
            // the library, whose left and right axes draw labels by default.
            float height = maxY > 0f ? Math.max(0f, e.getY()) / maxY * (bottom - top) : 0f;
            float barTop = bottom - height;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            canvas.drawRect(cx - barHalf, barTop, cx + barHalf, bottom, paint);

            String value = set.getFormattedValue(e.getY(), e);
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(valueSize);
            float valueY = drawValueAboveBar ? barTop - dp(2) : barTop + valueSize + dp(2);
            canvas.drawText(value, cx, valueY, paint);

            if (labels) {
                String label = axisFormatter != null
                        ? axisFormatter.getFormattedValue(e.getX(), xAxis)
                        : String.valueOf(e.getX());
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(labelSize);
                float labelY = labelsOnTop ? getPaddingTop() + labelSize : bottom + dp(2) + labelSize;
                canvas.drawText(label == null ? "" : label, cx, labelY, paint);
            }
        }

        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(dp(1));
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(right, top, right, bottom, paint);
        }

        drawDescription(canvas);
    }
}
