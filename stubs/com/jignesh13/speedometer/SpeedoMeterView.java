// Stand-in for jignesh13's SpeedoMeterView (not on Maven Central): a plain view that keeps its speed and draws it as an arc gauge with the number.
package com.jignesh13.speedometer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Keeps the speed given to setSpeed and draws a 240-degree arc gauge, filled in proportion to the
 * speed clamped to 0..200, with the unclamped number in the centre; for example, a speed of 100
 * fills 120 degrees.
 */
public class SpeedoMeterView extends View {
    private static final int MAX_SPEED = 200;
    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int speed;

    public SpeedoMeterView(Context context) {
        this(context, null);
    }

    public SpeedoMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.LTGRAY);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        invalidate();
    }

    public int getSpeed() {
        return speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = (size - stroke) / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        trackPaint.setStrokeWidth(stroke);
        valuePaint.setStrokeWidth(stroke);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        float fraction = Math.max(0, Math.min(MAX_SPEED, speed)) / (float) MAX_SPEED;
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * fraction, false, valuePaint);
        textPaint.setTextSize(size / 5f);
        canvas.drawText(String.valueOf(speed), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
