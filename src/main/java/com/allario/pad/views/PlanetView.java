/*
 * Draws a square badge with a level background, an icon in the middle, an upper half-circle arc
 * and a filled dot at the middle of the left and right edges. select stores an index and a grayed
 * flag and asks for a redraw. onDraw draws nothing until an index is set and the view has a size.
 * The index picks one of six backgrounds and arc colours and one of eight icons by modulo. Colour
 * backgrounds and icons are decoded from resources on each draw and recycled after use; the grey
 * background is decoded again whenever its field is null.
 */
package com.allario.pad.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.allario.pad.R;
import com.allario.pad.views.ViewCallbacks.OnViewClickListener;

/**
 * Draws a level badge with an icon, an upper half arc and two side dots.
 */
@SuppressLint("DrawAllocation")
public class PlanetView extends View {

    public PlanetView(Context context) {
        super(context);
        initResources();
    }

    public PlanetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public PlanetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    /**
     * Only the sizes of the grey background and the first icon are kept here; onDraw maps every
     * background from srcRect and every icon from iconRect, whichever drawable it decodes.
     */
    private void initResources() {

        if (null == greyBitmap) {
            greyBitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.question_level_grey);
        }
        srcRect = new Rect(0, 0, greyBitmap.getWidth(), greyBitmap.getHeight());

        Bitmap tempIconBitmap = BitmapFactory.decodeResource(this.getResources(),
                iconDrawables[0]);
        iconRect = new Rect(0, 0, tempIconBitmap.getWidth(), tempIconBitmap.getHeight());

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The index must be -1 or non-negative, because onDraw indexes the arrays with index % 6 and
     * index % 8, and -1 stops drawing. postInvalidate lets this be called off the UI thread.
     */
    public void select(int index, boolean grayed) {
        this.selectedIndex = index;
        this.grayed = grayed;
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is set to null so that a later grayed draw decodes the grey bitmap again.
        if (null != greyBitmap) {
            greyBitmap.recycle();
            greyBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if ((this.getWidth() > 0 && this.getHeight() > 0) && -1 != selectedIndex) {
            int currentWidth = this.getWidth();
            int currentHeight = this.getHeight();

            // The smaller side is used for both, so a 60 x 40 view draws a 40 x 40 badge in its
            // top-left corner.
            if (currentWidth > currentHeight) {
                currentWidth = currentHeight;
            } else {
                currentHeight = currentWidth;
            }

            // Caps the margin at 1/8 of the side, for example 5 for a 40 px side. The capped value
            // is kept in a local, so later draws start again from the field.
            int margin = this.margin;
            if (margin > currentWidth / 8) {
                margin = currentWidth / 8;
            }

            // The filter adds anti-aliasing and bitmap filtering to every draw, including the
            // bitmap draws that pass a null paint.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            // With a 40 px side and margin 5, this is (5, 5, 35, 35).
            Rect bgRect = new Rect(margin, margin, currentWidth - margin, currentHeight - margin);

            if (!grayed) {
                // Index 7 takes the second background, since 7 % 6 is 1.
                Bitmap bg = BitmapFactory.decodeResource(this.getResources(),
                        levelDrawables[selectedIndex % 6]);
                canvas.drawBitmap(bg, srcRect, bgRect, null);
                bg.recycle();
            } else {
                if (null == greyBitmap) {
                    greyBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.question_level_grey);
                }
                canvas.drawBitmap(greyBitmap, srcRect, bgRect, null);
                greyBitmap.recycle();
                greyBitmap = null;
            }

            // The icon is inset a fifth of the side inside the background: for 40 px, margin2 is 8
            // and the icon fills (13, 13, 27, 27).
            int margin2 = currentWidth / 5;

            Rect iconRect2 = new Rect(bgRect.left + margin2, bgRect.top + margin2, bgRect.right - margin2,
                    bgRect.bottom - margin2);

            Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                    iconDrawables[selectedIndex % 8]);
            canvas.drawBitmap(icon, iconRect, iconRect2, null);
            icon.recycle();

            if (!grayed) {
                // Uses the same % 6 as the background, so the arc colour matches it.
                paint.setColor(ContextCompat.getColor(getContext(), levelColors[selectedIndex % 6]));
            } else {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.question_level_gray));
            }


            paint.setStyle(Paint.Style.STROKE);
            // The oval is inset by dotRadius, so the arc ends at x = dotRadius and x = width -
            // dotRadius at half height. A start of -180 with a 180 sweep runs clockwise from the
            // left over the top to the right.
            RectF rf = new RectF(dotRadius, dotRadius, currentWidth - dotRadius, currentHeight - dotRadius);
            canvas.drawArc(rf, -180, 180, false, paint);

            paint.setStyle(Paint.Style.FILL);
            // Each dot has a diameter of 2 * dotRadius and is centred on an end of the arc.
            canvas.drawOval(0, currentHeight / 2 - dotRadius, 2 * dotRadius,
                    currentHeight / 2 + dotRadius, paint);
            canvas.drawOval(currentWidth - 2 * dotRadius, currentHeight / 2 - dotRadius, currentWidth,
                    currentHeight / 2 + dotRadius, paint);
        }
    }

    /**
     * These are the source bounds set in initResources and reused by every draw.
     */
    Rect srcRect, iconRect;

    private OnViewClickListener onViewClickListener;
    private Paint paint;
    private Bitmap greyBitmap;
    private int[] levelDrawables = {R.drawable.question_level_orange, R.drawable.question_level_blue, R.drawable.question_level_cyan_blue,
            R.drawable.question_level_green, R.drawable.question_level_red, R.drawable.question_level_yellow};
    private int[] levelColors = {R.color.question_level_orange, R.color.question_level_blue, R.color.question_level_cyan_blue,
            R.color.question_level_green, R.color.question_level_red, R.color.question_level_yellow};
    private int[] iconDrawables = {R.drawable.icon_01, R.drawable.icon_02, R.drawable.icon_03,
            R.drawable.icon_04, R.drawable.icon_05, R.drawable.icon_06, R.drawable.icon_07, R.drawable.icon_08};
    /**
     * This is the background inset in pixels; onDraw uses at most an eighth of the side.
     */
    private int margin = 10;
    private int dotRadius = 3;
    private int defaultSize = 28;
    /**
     * -1 means nothing is selected, and onDraw then draws nothing.
     */
    private int selectedIndex = -1;
    private boolean grayed = false;


    public void setmOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
