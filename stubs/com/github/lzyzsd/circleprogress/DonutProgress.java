// Stand-in for lzyzsd's circleprogress DonutProgress (the library is not served by any registry
// here): a ring that draws its progress, out of 100, as an arc on a Canvas.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    private float progress = 0f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes are ignored here, unlike the library, which reads its styled donut
     * attributes in this constructor.
     */
    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Draws no centre text, unlike the library, which shows the percentage by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0f) {
            return;
        }
        float stroke = size / 10f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float r = (size - stroke) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(220, 220, 220));
        canvas.drawArc(oval, 0f, 360f, false, paint);
        paint.setColor(Color.rgb(66, 145, 241));
        float share = Math.max(0f, Math.min(100f, progress)) / 100f;
        canvas.drawArc(oval, -90f, share * 360f, false, paint);
    }
}
