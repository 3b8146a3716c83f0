/*
 * Draws a square numbered badge: a background image stretched into the largest square that fits
 * the view's top-left corner, with index + 1 written in white over it. Callers choose the number
 * and background through setIndex, which schedules a redraw. Nothing is drawn while the index is
 * -1. onDraw decodes the chosen background when it is null, draws it through the shared source
 * rectangle from initPaints, then recycles it, so the next draw decodes it again.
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
import android.util.AttributeSet;
import android.view.View;

import com.allario.pad.R;
import com.allario.pad.views.ViewCallbacks.OnViewClickListener;

@SuppressLint("DrawAllocation")
public class NumberIconView extends View {

    private Paint borderPaint;
    private Paint numberPaint;
    private OnViewClickListener clickListener;
    private int [] levelIconIds = {R.drawable.question_level_orange,
            R.drawable.question_level_blue,
            R.drawable.question_level_cyan_blue,
            R.drawable.question_level_green,
            R.drawable.question_level_red,
            R.drawable.question_level_yellow};
    private int [] levelColorIds = {R.color.question_level_orange,
            R.color.question_level_blue,
            R.color.question_level_cyan_blue,
            R.color.question_level_green,
            R.color.question_level_red,
            R.color.question_level_yellow };
    private int [] iconIds = {R.drawable.icon_01,
            R.drawable.icon_02,
            R.drawable.icon_03,
            R.drawable.icon_04,
            R.drawable.icon_05,
            R.drawable.icon_06,
            R.drawable.icon_07,
            R.drawable.icon_08};
    private int itemSpacing = 10;
    private int itemPadding = 3;
    private int itemSize = 28;

    /**
     * -1 means no badge: onDraw returns before drawing anything.
     */
    private int index = -1;
    /**
     * Picks the background in onDraw: true draws item_learn_unselected, false draws
     * item_learn_selected.
     */
    private boolean isGray = false;// 是否置灰

    private Bitmap selectedBitmap;
    private Bitmap grayBitmap;


    /**
     * Covers the whole item_learn_unselected bitmap and is used as the source region for either
     * background.
     */
    Rect srcRect;//源图片区域
    Rect dstRect;

    public NumberIconView(Context context) {
        super(context);
        initPaints();
    }

    public NumberIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }
    public NumberIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * 初始化画笔与图片区域
     */
    private void initPaints() {
        if (selectedBitmap == null) {
            selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.item_learn_unselected);
        }
        // Measured once here. onDraw reuses it for both backgrounds even after the bitmap it came
        // from is recycled.
        srcRect = new Rect(0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight());
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_01);
        dstRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);

        // Text size is not set here; onDraw sets it from the current side length on every draw.
        numberPaint = new Paint();
        numberPaint.setColor(Color.WHITE);
        numberPaint.setAntiAlias(true);
        numberPaint.setStrokeWidth(2);
        numberPaint.setStyle(Paint.Style.FILL);
        numberPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * index is zero-based, since the badge shows index + 1. postInvalidate lets this be called off
     * the UI thread.
     */
    public void setIndex(int index, boolean isGray) {
        this.index = index;
        this.isGray = isGray;
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the preloaded background. onDraw decodes it again when it is null, so a view
        // that is attached again still draws.
        if (selectedBitmap != null) {
            selectedBitmap.recycle();
            selectedBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing before layout has given the view a size.
        if (getWidth() <= 0 || getHeight() <= 0) return;
        if (-1 == index) return;

        int width ;

        // The side is the shorter dimension, e.g. a 100x60 view gives a 60 px square.
        if(getWidth() > getHeight()) {
            width = getHeight();
        } else {
            width = getWidth();
        }
        // Caps the spacing at one eighth of the side, e.g. 60 px gives 7.
        if (itemSpacing > width /8) {
            itemSpacing = width /8;
        }

        // 抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Rect target = new Rect(0,0,width,width);
        if (!isGray) {
            if (grayBitmap == null) {
                grayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.item_learn_selected);
            }
            canvas.drawBitmap(grayBitmap, srcRect, target, null);
            // Recycled immediately after use, so every non-gray draw decodes the image again.
            grayBitmap.recycle();
            grayBitmap = null;
        } else {
            if (selectedBitmap == null) {
                selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.item_learn_unselected);
            }
            canvas.drawBitmap(selectedBitmap, srcRect, target, null);
            selectedBitmap.recycle();
            selectedBitmap = null;
        }

        // Text is two thirds of the side, drawn from x = side/3 with its baseline at three
        // quarters down. For a 60 px side that is size 40 at (20, 45).
        numberPaint.setTextSize(width * 2 / 3);
        canvas.drawText("" + (index + 1), width / 3, width * 3 / 4, numberPaint);
    }


    public void setmOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.clickListener = mOnViewClickListener;
    }
}
