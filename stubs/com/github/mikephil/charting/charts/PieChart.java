// Stand-in for MPAndroidChart's PieChart (the library is not served by any registry here): keeps
// the data and settings it is given and draws each slice by its share of the total on a Canvas.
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

public class PieChart extends Chart<PieData> {
    private float holeRadiusPercent = 50f;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private boolean usePercentValues = false;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        // No center text is ever set, so nothing is drawn there.
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        // No touch handling.
    }

    /** When true, each slice's formatter gets its percentage of the total instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    /** Size in dp. */
    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    public void notifyDataSetChanged() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieData current = getData();
        PieDataSet set = current == null ? null : current.getDataSet();
        if (set == null) {
            return;
        }
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.max(0f, set.getEntryForIndex(i).getValue());
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float hole = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        // A hole is drawn as a thick arc through the middle of the ring; no hole as filled wedges.
        float ringRadius = drawHole ? (radius + hole) / 2f : radius;
        oval.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        int[] colors = set.getColors();
        float valueSize = dp(set.getValueTextSize());
        float labelSize = dp(entryLabelTextSize);
        float textRadius = drawHole ? ringRadius : radius * 0.65f;

        float start = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float value = Math.max(0f, e.getValue());
            float sweep = value / total * 360f;
            float drawn = Math.max(0f, sweep - gap);
            paint.setColor(colors[i % colors.length]);
            if (drawHole) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radius - hole);
                canvas.drawArc(oval, start + (sweep - drawn) / 2f, drawn, false, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawArc(oval, start + (sweep - drawn) / 2f, drawn, true, paint);
            }

            double middle = Math.toRadians(start + sweep / 2f);
            float tx = cx + (float) Math.cos(middle) * textRadius;
            float ty = cy + (float) Math.sin(middle) * textRadius;
            float shown = usePercentValues ? e.getValue() / total * 100f : e.getValue();
            String text = set.getFormattedValue(shown, e);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(valueSize);
            canvas.drawText(text, tx, ty, paint);
            if (e.getLabel() != null && !e.getLabel().isEmpty()) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(labelSize);
                canvas.drawText(e.getLabel(), tx, ty + labelSize + dp(2), paint);
            }
            start += sweep;
        }

        drawDescription(canvas);
    }
}
