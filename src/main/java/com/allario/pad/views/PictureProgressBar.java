/*
 * Draws the standard horizontal bar, then one drawable from drawableIds as a square as tall as the
 * bar, moved along with the progress. onDraw itself drives the frame animation. While animRun is
 * set and animMode is ANIM_FRAME, each draw advances frameIndex and schedules the next draw
 * FRAME_TIME (200 ms) later. setAnimRun(false) therefore stops the loop at the next draw.
 */
package com.allario.pad.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/**
 * A horizontal progress bar (0..100) with a picture riding on the progress point. In frame mode,
 * while the animation runs, the picture steps through the given drawables.
 */
public class PictureProgressBar extends ProgressBar {
    public static final int ANIM_FRAME = 4;
    private static final long FRAME_TIME = 200;

    private int[] drawableIds;
    private int frameIndex;
    private int animMode;
    private boolean animRun;

    public PictureProgressBar(Context context) {
        this(context, null);
    }

    public PictureProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setDrawableIds(int[] drawableIds) {
        this.drawableIds = drawableIds;
        // A new set of pictures starts again at its first picture.
        frameIndex = 0;
        invalidate();
    }

    public void setAnimMode(int animMode) {
        this.animMode = animMode;
    }

    public void setAnimRun(boolean animRun) {
        this.animRun = animRun;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without pictures the view is a plain progress bar, and no frame loop starts.
        if (drawableIds == null || drawableIds.length == 0) {
            return;
        }
        // The modulo keeps the ever-growing frameIndex inside the array: index 5 with three
        // pictures shows the third (5 % 3 = 2).
        Drawable picture = ContextCompat.getDrawable(getContext(), drawableIds[frameIndex % drawableIds.length]);
        int size = getHeight();
        // The left edge runs from 0 at no progress to width minus size at the maximum, so the
        // picture stays inside the bar. Width 500, height 50 and progress 40 give 450 * 40 / 100 =
        // 180.
        int left = (getWidth() - size) * getProgress() / getMax();
        picture.setBounds(left, 0, left + size, size);
        picture.draw(canvas);
        if (animRun && animMode == ANIM_FRAME) {
            frameIndex++;
            postInvalidateDelayed(FRAME_TIME);
        }
    }
}
