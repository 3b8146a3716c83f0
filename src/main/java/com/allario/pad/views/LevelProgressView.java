/*
 * Draws a level-progress diagram with three parts: a top image cradled in a half circle, a short
 * stem down to a center image, and a bottom row of slots. Each slot is a disc with an icon under
 * an arc, joined to the center image by a bent line. setLayoutData must run first, because onDraw
 * and onTouchEvent return early while topBitmap is null, and onDraw also needs centerBitmap, which
 * only setLayoutData loads. isSlotHidden decides which of the slotCount positions appear. Drawing
 * and touch handling both count only the visible slots from 0, so the index reported to the click
 * listener matches the slot's colouring against selectedIndex.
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
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.allario.pad.R;

@SuppressLint("DrawAllocation")
public class LevelProgressView extends View {
    /**
     * Covers the whole gray bitmap and is also the source rectangle for every coloured level
     * drawable.
     */
    Rect grayRect;
    /**
     * Source rectangle taken from icon_01's size; every icon is drawn through it.
     */
    Rect iconRect;
    Rect topRect;
    Rect centerRect;
    private Bitmap topBitmap;
    private Bitmap centerBitmap;
    private Bitmap grayBitmap;
    private int topImgRes;
    private Paint paint;
    private Paint textPaint;
    /**
     * Visible slots whose 0-based ordinal is at most this value are drawn in colour; -1 leaves
     * them all gray.
     */
    private int selectedIndex;
    private int unusedCount;


    private ViewCallbacks.OnViewClickListener clickListener;

    /**
     * Indexed by slot position (i - 1) % 6, so positions 1 and 7 share a drawable; levelColors
     * uses the same index for the matching arc and line colour.
     */
    private int[] levelDrawables = {
            R.drawable.question_level_orange,
            R.drawable.question_level_blue,
       R.drawable.question_level_cyan_blue,
            R.drawable.question_level_green,
            R.drawable.question_level_red,
            R.drawable.question_level_yellow

    };
    private int[] levelColors = {
            R.color.question_level_orange,
            R.color.question_level_blue,
            R.color.question_level_cyan_blue,
            R.color.question_level_green,
            R.color.question_level_red,
            R.color.question_level_yellow
    };


    /**
     * Indexed by visible ordinal % 8 rather than by position, so hidden slots do not use up icons.
     */
    private int[] iconDrawables = {
            R.drawable.icon_01,
            R.drawable.icon_02,
            R.drawable.icon_03,
            R.drawable.icon_04,
            R.drawable.icon_05,
            R.drawable.icon_06,
            R.drawable.icon_07,
            R.drawable.icon_08
    };

    private int layoutType = 0; //0 在中间  1 靠右  2再左
    /**
     * Pixel gap used as bottom padding, as the clearance around each disc's arc and as the spacing
     * between connector lanes.
     */
    private int margin = 10;

    private int dotRadius = 3;

    private int textSize = 28;
    private int slotCount = 6;//年级段展示个数
    private int visibleCount = 4;//展示可展示的个数

    public LevelProgressView(Context context) {
        super(context);
        initResources();

    }

    public LevelProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public LevelProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }


    private void initResources() {
        if (grayBitmap == null) {
            grayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.question_level_grey);
        }
        grayRect = new Rect(0, 0, grayBitmap.getWidth(), grayBitmap.getHeight());

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_01);
        iconRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setTextSize(textSize);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (1 == layoutType || 2 == layoutType) {
            slotCount = visibleCount * 2;//不可展示的个数与可展示的个数相同
        }
    }

    /**
     * index is a 1-based slot position. Layout 0 hides a middle run and keeps visibleCount/2 slots
     * at each end: visibleCount 4 with slotCount 6 hides 3 and 4, leaving 1, 2, 5 and 6. Layout 1
     * keeps 1..visibleCount, and layout 2 keeps visibleCount+1 onward. With slotCount = 2 ×
     * visibleCount, each of these shows one half. Any other layout value hides nothing.
     */
    private boolean isSlotHidden(int index) {
        boolean result = false;
        if (layoutType == 0) {//居中
            if (visibleCount < slotCount) {
                if (index > (visibleCount / 2) && index <= slotCount - visibleCount + (visibleCount / 2)) {
                    result = true;


                }
            }
        } else if (1 == layoutType) {//靠右
            if (index > visibleCount) {
                result = true;
            }
        } else if (2 == layoutType) {//靠左
            if (index <= visibleCount) {//index 不大于可见的数量时隐藏
                result = true;
            }
        }
        return result;

    }


    /**
     * Edges count as inside, unlike Rect.contains, which excludes the right and bottom edges.
     */
    private boolean isPointInRect(float x, float y, Rect rect) {
        if (x < rect.left) {
            return false;
        }
        if (x > rect.right) {
            return false;
        }
        if (y < rect.top) {
            return false;
        }
        if (y > rect.bottom) {
            return false;
        }
        return true;
    }


    /**
     * gradeNum sets slotCount only for layout 0; layouts 1 and 2 replace it with 2 × visibleNum,
     * so visibleNum 4 gives 8 positions. index becomes selectedIndex. topImgId is kept so
     * onAttachedToWindow can decode the top image again after a detach.
     */
    public void setLayoutData(int layout, int visibleNum, int gradeNum, @DrawableRes int topImgId, @DrawableRes int centerImgId, int index) {
        this.layoutType = layout;
        this.visibleCount = visibleNum;
        this.slotCount = gradeNum;
        if (1 == layout || 2 == layout) {
            slotCount = visibleNum * 2;//总数为可见数的两倍
        }
        this.topImgRes = topImgId;
        topBitmap = BitmapFactory.decodeResource(getResources(), topImgId);
        topRect = new Rect(0, 0, topBitmap.getWidth(), topBitmap.getHeight());
        // Decoded on the first call only, then kept, and not recycled on detach; centerRect is
        // rebuilt from whichever bitmap is held.
        if (centerBitmap == null) {
            centerBitmap = BitmapFactory.decodeResource(getResources(), centerImgId);
        }
        centerRect = new Rect(0, 0, centerBitmap.getWidth(), centerBitmap.getHeight());
        this.selectedIndex = index;
        postInvalidate();

    }

    /**
     * i is a 0-based visible ordinal, the same number the click listener reports; postInvalidate
     * lets this be called from any thread.
     */
    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds what onDetachedFromWindow recycled; topImgRes stays 0 until setLayoutData runs,
        // so no top image is decoded before that.
        if (grayBitmap == null) {
            grayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.question_level_grey);
        }
        if (topBitmap == null && topImgRes != 0) {
            topBitmap = BitmapFactory.decodeResource(getResources(), topImgRes);
            topRect = new Rect(0, 0, topBitmap.getWidth(), topBitmap.getHeight());
            postInvalidate();
        }
    }

    /**
     * With topBitmap null, onDraw and onTouchEvent do nothing until it is decoded again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulled after recycling so the draw and touch guards, and the re-decode on attach, can
        // see it is gone.
        if (topBitmap != null) {
            topBitmap.recycle();
            topBitmap = null;
        }

        if (grayBitmap != null) {
            grayBitmap.recycle();
            grayBitmap = null;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0 || topBitmap == null) {
            return;
        }
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The top band is the upper 2/5 of the height, and the top image is a square of side 7H/25
        // centred in it. For H = 500 the band is 200, the side is 140 and topTop is 30, so the
        // image spans y 30 to 170.
        int topImgHeight = getHeight() * 7 / 25;


        int topTop = (getHeight() * 2 / 5 - topImgHeight) / 2;
        Rect topImgSrc = new Rect(getWidth() / 2 - (topImgHeight / 2), topTop, getWidth() / 2 + (topImgHeight / 2), topImgHeight + topTop);//上图显示区域
        canvas.drawBitmap(topBitmap, topRect, topImgSrc, null);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.question_level_blue));
        paint.setStyle(Paint.Style.STROKE);
        // Angles start at 3 o'clock and run clockwise, so 0 to 180 is the lower half of a circle
        // of diameter 2H/5 passing under the top image; the two dots mark its ends at y = H/5.
        canvas.drawArc(new RectF(getWidth() / 2 - (getHeight() * 2 / 5 / 2), 0, getWidth() / 2 + getHeight() * 2 / 5 / 2, getHeight() * 2 / 5), 0, 180, false, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawOval(getWidth() / 2 - (getHeight() * 2 / 5 / 2) - dotRadius, getHeight() * 2 / 5 / 2 - dotRadius, getWidth() / 2 - (getHeight() * 2 / 5 / 2) + dotRadius, getHeight() * 2 / 5 / 2 + dotRadius, paint);
        canvas.drawOval(getWidth() / 2 + (getHeight() * 2 / 5 / 2) - dotRadius, getHeight() * 2 / 5 / 2 - dotRadius, getWidth() / 2 + (getHeight() * 2 / 5 / 2) + dotRadius, getHeight() * 2 / 5 / 2 + dotRadius, paint);
        // A stem H/25 long drops from the bottom of that circle to a dot, and the center image
        // starts just below it.
        canvas.drawLine(getWidth() / 2, getHeight() * 2 / 5, getWidth() / 2, getHeight() * 2 / 5 + getHeight() * 1 / 25, paint);
        canvas.drawOval(getWidth() / 2 - dotRadius, getHeight() * 2 / 5 + getHeight() / 25 - dotRadius, getWidth() / 2 + dotRadius, getHeight() * 2 / 5 + getHeight() / 25 + dotRadius, paint);
        // Width that keeps the center bitmap's aspect ratio at a height of H/5: with H = 500 and a
        // 300 × 150 bitmap it is 500 × 300 / 750 = 200.
        int intoLeft = getHeight() * centerBitmap.getWidth() / (centerBitmap.getHeight() * 5);
        Rect centerImgSrc = new Rect(getWidth() / 2 - (intoLeft / 2), getHeight() * 2 / 5 + getHeight() / 25 + dotRadius, getWidth() / 2 + (intoLeft / 2), getHeight() * 2 / 5 + dotRadius + getHeight() / 5);//中间图显示区域
        canvas.drawBitmap(centerBitmap, centerRect, centerImgSrc, null);
        // The bottom band of H/5 minus a margin on each side; H = 500 gives 80.
        int diameter = getHeight() / 5 - margin * 2;

        // Counts visible slots only, giving the ordinal compared with selectedIndex and used to
        // pick the icon.
        int iconIndex = 0;


        //先画点
        for (int i = 1; i <= slotCount; i++) {
            if (isSlotHidden(i)) {
                continue;
            }
            // Slot i is centred at W(i-1)/slotCount + W/slotCount/2; with W = 800 and slotCount 6
            // that is 66 for i = 1 and 199 for i = 2. The disc's bottom sits margin above the
            // view's bottom edge.
            Rect srcRect = new Rect(getWidth() * (i - 1) / slotCount + getWidth() / slotCount / 2 - (diameter / 2), getHeight() - margin - diameter, (getWidth() * (i - 1) / slotCount) + getWidth() / slotCount / 2 + (diameter / 2), getHeight() - margin);//包围点的矩形区域
            // The same square inset 30 px per side holds the icon, so a diameter of 80 gives a 20
            // px icon. This local shadows the field, which stays the source size.
            Rect iconRect = new Rect(getWidth() * (i - 1) / slotCount + getWidth() / slotCount / 2 - (diameter / 2) + 30, getHeight() - margin - diameter + 30, getWidth() * (i - 1) / slotCount + getWidth() / slotCount / 2 + (diameter / 2) - 30, getHeight() - margin - 30);//图标展示区域

            if (selectedIndex >= iconIndex) {//小于等于选中的数字

                // Chosen by slot position, decoded for this single draw and recycled straight
                // after.
                Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), levelDrawables[(i - 1) % 6]);

                canvas.drawBitmap(srcBitmap, grayRect, srcRect, null);
                srcBitmap.recycle();
            } else {//大于选中的数字
                canvas.drawBitmap(grayBitmap, grayRect, srcRect, null);
            }
            Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), iconDrawables[iconIndex % 8]);
            canvas.drawBitmap(iconBitmap, this.iconRect, iconRect, null);
            iconBitmap.recycle();
            iconIndex++;
        }


        //画半圆
        int index = 0;
        for (int i = 1; i <= slotCount; i++) {
            if (isSlotHidden(i)) {
                continue;
            }
            // Same colouring rule as the discs; index counts visible slots in step with iconIndex
            // above.
            if (selectedIndex >= index) {
                paint.setColor(ContextCompat.getColor(getContext(), levelColors[(i - 1) % 6]));
            } else {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.question_level_gray));
            }
            index++;
            paint.setStyle(Paint.Style.STROKE);
            // The oval reaches margin beyond the disc on the left, right and top, with H as its
            // bottom, so its centre is the disc's centre; starting at -180 and sweeping 180 draws
            // the upper half around the disc.
            canvas.drawArc(new RectF(
                            getWidth() * (i - 1) / slotCount + getWidth() / slotCount / 2 - (diameter / 2) - margin, //左围绕点的矩形
                            getHeight() - diameter -
                                    margin * 2,//top 围绕点的矩形上边
                            getWidth() * (i - 1) / slotCount + getWidth() / slotCount / 2 + (diameter / 2) + margin, //右 围绕点的矩形的右边
                            getHeight()),
                    -180,
                    180,
                    false,
                    paint);//绘制圆弧
            paint.setStyle(Paint.Style.FILL);

            // Dots at both ends of the arc, level with the disc centre.
            canvas.drawOval(getWidth() * (i - 1) / slotCount + getWidth() / slotCount / 2 - (diameter / 2) - margin - dotRadius,//左端点左边
                    getHeight() - margin - (diameter / 2) - dotRadius,//左端点上边
                    getWidth() * (i - 1) / slotCount + getWidth() / slotCount / 2 - (diameter / 2) - margin + dotRadius,//左端点右边
                    getHeight() - margin - (diameter / 2) + dotRadius,//左端点下边
                    paint);//左边端点圆

            canvas.drawOval(getWidth() * (i - 1) / slotCount + getWidth() / slotCount / 2 + (diameter / 2) + margin - dotRadius, getHeight() - margin - (diameter / 2) - dotRadius, getWidth() * (i - 1) / slotCount + getWidth() / slotCount / 2 + (diameter / 2) + margin + dotRadius, getHeight() - margin - (diameter / 2) + dotRadius, paint);//右边端点圆

        }

        paint.setStyle(Paint.Style.FILL);
        index = 0;
        for (int i = 1; i <= slotCount; i++) {
            if (isSlotHidden(i)) {
                continue;
            }
            if (selectedIndex >= index) {
                paint.setColor(ContextCompat.getColor(getContext(), levelColors[(i - 1) % 6]));
            } else {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.question_level_gray));
            }
            index++;
            paint.setStyle(Paint.Style.STROKE);

            // drawLines takes point pairs, and points 2–3 and 4–5 coincide, so the three segments
            // form one path. It runs up from the arc top, across a lane, then up to the center
            // image's bottom edge at 2H/5 + dotRadius + H/5. Lanes sit lower for slots nearer the
            // middle: with slotCount 6 and margin 10, the offsets for i = 1..6 are 10, 20, 30, 30,
            // 20, 10.
            canvas.drawLines(new float[]{getWidth() * (i - 1) / slotCount + getWidth() / slotCount / 2,//点1 x
                            getHeight() - diameter - margin * 2,//点1 y
                            getWidth() * (i - 1) / slotCount + getWidth() / slotCount / 2,//点2 x
                            getHeight() * 2 / 5 + dotRadius + getHeight() / 5 + (i > slotCount / 2 ? ((slotCount - i + 1) * margin) : margin * i),//点2 y
                            getWidth() * (i - 1) / slotCount + getWidth() / slotCount / 2, //点3 x
                            getHeight() * 2 / 5 + dotRadius + getHeight() / 5 + (i > slotCount / 2 ? ((slotCount - i + 1) * margin) : margin * i),//点3 y
                            getWidth() / 2 - (slotCount / 2 - i) * margin,//点4 x
                            getHeight() * 2 / 5 + dotRadius + getHeight() / 5 + (i > slotCount / 2 ? ((slotCount - i + 1) * margin) : margin * i),//点4 y
                            getWidth() / 2 - (slotCount / 2 - i) * margin,//点5 x
                            getHeight() * 2 / 5 + dotRadius + getHeight() / 5 + (i > slotCount / 2 ? ((slotCount - i + 1) * margin) : margin * i),//点5 y
                            getWidth() / 2 - (slotCount / 2 - i) * margin,//点6 x
                            getHeight() * 2 / 5 + dotRadius + getHeight() / 5// 点6 y
                    },//绘制折线
                    paint);
            paint.setStyle(Paint.Style.FILL);
            // Each path ends at its own x, W/2 − (slotCount/2 − i) × margin, so with slotCount 6
            // the end dots run from W/2 − 20 to W/2 + 30 and do not merge.
            canvas.drawOval(getWidth() / 2 - (slotCount / 2 - i) * margin - dotRadius, getHeight() * 2 / 5 + dotRadius + getHeight() / 5 - dotRadius, getWidth() / 2 - (slotCount / 2 - i) * margin + dotRadius, getHeight() * 2 / 5 + dotRadius + getHeight() / 5 + dotRadius, paint);//底端的点
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, a size or the top image, touches go straight to the default
        // handling.
        if (clickListener == null || getWidth() <= 0 || getHeight() <= 0 || topBitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            // Only the press is checked. The disc rectangles are rebuilt exactly as onDraw lays
            // them out, and a hit reports that disc's visible ordinal, with 0 for the other two
            // arguments.
            case MotionEvent.ACTION_DOWN:
                int diameter = getHeight() / 5 - margin * 2;
                int iconIndex = 0;

                for (int i = 1; i <= slotCount; i++) {
                    if (isSlotHidden(i)) {
                        continue;
                    }
                    Rect srcRect = new Rect(getWidth() * (i - 1) / slotCount + getWidth() / slotCount / 2 - (diameter / 2), getHeight() - margin - diameter, (getWidth() * (i - 1) / slotCount) + getWidth() / slotCount / 2 + (diameter / 2), getHeight() - margin);//包围点的矩形区域
                    if (isPointInRect(event.getX(), event.getY(), srcRect)) {
                        clickListener.onViewClick(iconIndex, 0, 0);
                    }
                    iconIndex++;
                }
                break;
        }
        // The event is still passed on to the default handling in every case.
        return super.onTouchEvent(event);
    }

    /**
     * Passing null turns click reporting off.
     */
    public void setmOnViewClickListener(ViewCallbacks.OnViewClickListener mOnViewClickListener) {
        this.clickListener = mOnViewClickListener;
    }

}
