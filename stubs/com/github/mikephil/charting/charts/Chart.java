// Stand-in for MPAndroidChart's Chart (the library is not served by any registry here): the view
// that keeps a chart's data, legend and description, which BarChart and PieChart draw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

public abstract class Chart<D> extends View {
    private final Legend legend = new Legend();
    private volatile Description description = new Description();
    private volatile D data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only stores the data, so it may be called from any thread; the redraw is posted. */
    public void setData(D data) {
        this.data = data;
        postInvalidate();
    }

    public D getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /** No animation: just redraws. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        postInvalidate();
    }

    /** The app also calls this from Timer threads; there the redraw is posted instead. */
    @Override
    public void invalidate() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.invalidate();
        } else {
            postInvalidate();
        }
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Draws the description, when it is enabled and not empty, in the bottom right corner. */
    protected void drawDescription(Canvas canvas) {
        Description desc = description;
        if (desc != null && desc.isEnabled() && desc.getText() != null && !desc.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.GRAY);
            paint.setTextSize(dp(10));
            canvas.drawText(desc.getText(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - dp(2), paint);
        }
    }
}
