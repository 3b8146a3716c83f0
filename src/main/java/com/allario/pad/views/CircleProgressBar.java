/*
 * Draws in two passes on each draw: a full gray circle as the track, then a green arc over it
 * whose sweep follows progress. setProgress stores the value and invalidates. The stroke width is
 * set once, to 4dp, in the constructor.
 */
package com.allario.pad.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.allario.pad.R;

/**
 * A grey ring that fills clockwise from the top with the progress, 0 to 100.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 4dp converted to pixels, for example 8px at density 2.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the ring's outer edge inside the view; without it the
        // stroke would be cut at the borders.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.question_level_gray));
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.question_level_green));
        // -90 degrees is twelve o'clock, and the sweep is 3.6 degrees per unit, so progress 25
        // draws a 90-degree arc.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, paint);
    }
}
