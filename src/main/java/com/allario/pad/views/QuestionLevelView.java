/*
 * Draws a level picker: a center image at the top and a bottom row of circular level slots, each
 * joined to the top by a bent line and topped by an arc in color or gray. configure sets the
 * layout type, slot counts, center image and current level, and postInvalidate then leads to
 * onDraw. onDraw and onTouchEvent both walk slots 1..gradeNum, skip those isSlotHidden rejects,
 * and number the rest with a running visible index j. Slots whose visible index is at most
 * currentIndex are drawn in color and the rest in gray. A touch-down inside a visible circle
 * reports that visible index to the listener.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.allario.pad.R;
import com.allario.pad.views.ViewCallbacks.OnViewClickListener;

/**
 * The lint suppression covers onDraw, which creates rectangles, a draw filter and decoded bitmaps
 * on every pass.
 */
@SuppressLint("DrawAllocation")
public class QuestionLevelView extends View {

    /**
     * Shared by the three decoration loops in onDraw, which switch its color and its stroke or
     * fill style per slot.
     */
    private Paint paint;

    /**
     * Highest visible index drawn in color; visible slots numbered 0 up to and including it are
     * colored, later ones gray. Example: 1 colors the first two visible slots.
     */
    private int currentIndex;

    private Paint textPaint;

    /**
     * Indexed by slot position as (i - 1) % 6, so a slot keeps its color whichever slots are
     * hidden; entry for entry paired with levelColorIds.
     */
    private int[] levelDrawableIds = new int[]{R.drawable.question_level_orange, R.drawable.question_level_blue,
            R.drawable.question_level_cyan_blue, R.drawable.question_level_green, R.drawable.question_level_red
            , R.drawable.question_level_yellow};

    /**
     * Same order and indexing as levelDrawableIds, used for the arc, dots and connector of a
     * colored slot.
     */
    private int[] levelColorIds = new int[]{R.color.question_level_orange, R.color.question_level_blue,
            R.color.question_level_cyan_blue, R.color.question_level_green, R.color.question_level_red,
            R.color.question_level_yellow};

    /**
     * Indexed by visible index as j % 8, so icons follow the order in which slots are shown and
     * repeat after eight.
     */
    private int[] iconDrawableIds = new int[]{R.drawable.icon_01, R.drawable.icon_02,
            R.drawable.icon_03, R.drawable.icon_04, R.drawable.icon_05, R.drawable.icon_06, R.drawable.icon_07,
            R.drawable.icon_08};

    private OnViewClickListener onViewClickListener;

    private int layoutType = 0;//0 居中显示，1:向右堆叠，2：向左堆叠

    /**
     * Decoded only on the first configure call and read without a null check in onDraw, so
     * configure has to run before the view is first drawn.
     */
    private Bitmap centerBitmap;

    private Bitmap grayBitmap;

    /**
     * Source rectangles covering the full decoded bitmaps, so drawBitmap scales the whole image
     * into each target rectangle.
     */
    Rect centerBounds;

    /**
     * Also used as the source rectangle for the colored level bitmaps, which are therefore
     * expected to have the gray bitmap's size.
     */
    Rect grayBounds;

    /**
     * Taken from the first icon and reused for all eight, so the icons are expected to share its
     * size.
     */
    Rect iconBounds;

    /**
     * Pixel spacing: margin below the circles, distance from circle to arc, and step between
     * nested connector bends.
     */
    private int padding = 10;

    /**
     * Radius of the end dots and extra height added to the center image band.
     */
    private int gap = 3;

    private int textSize = 28;

    /**
     * Total slots across the width, each getting width / gradeNum; forced to visibleNum * 2 for
     * layout types 1 and 2.
     */
    private int gradeNum = 6;

    private int visibleNum = 4;

    private int touchSlop;

    /**
     * Every constructor ends in init, which decodes the gray and first icon bitmaps to size their
     * source rectangles.
     */
    public QuestionLevelView(Context context) {
        super(context);
        init();
    }

    public QuestionLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionLevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (grayBitmap == null) {
            grayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.question_level_grey);
        }
        grayBounds = new Rect(0, 0, grayBitmap.getWidth(), grayBitmap.getHeight());

        // Decoded only to read its size; the bitmap itself is not kept.
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), iconDrawableIds[0]);
        iconBounds = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // With the default layoutType 0 this does not apply here; configure repeats the rule after
        // setting the type.
        if (1 == layoutType || 2 == layoutType) {
            gradeNum = visibleNum * 2;
        }
    }


    /**
     * Decides by 1-based slot position whether a slot is skipped. Type 0 hides a middle band: with
     * gradeNum 6 and visibleNum 4, slots with 2 < i < 5 are hidden, leaving 1, 2, 5, 6. Type 1
     * keeps slots 1..visibleNum and type 2 keeps the rest; with gradeNum = 2 * visibleNum that is
     * the left or right half.
     */
    private boolean isSlotHidden(int i) {//round from 1
        if (layoutType == 0) {
            if ((visibleNum < gradeNum) && (i > (visibleNum / 2) && i < (gradeNum - visibleNum + gradeNum / 2))) {
                return true;
            }
        } else if (1 == layoutType) {
            if (i > visibleNum) {
                return true;
            }
        } else if (2 == layoutType) {
            if (i <= visibleNum) {
                return true;
            }
        }
        return false;
    }

    /**
     * Edges count as inside on all four sides, so a point exactly on the right or bottom edge
     * still hits.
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
     * gradeNum is overwritten for types 1 and 2. Only the first call decodes centerDrawableResId;
     * later calls keep the earlier image and only recompute its bounds.
     */
    public void configure(int layoutType, int visibleNum, int gradeNum, @DrawableRes int centerDrawableResId,
                          int currentIndex) {
        this.layoutType = layoutType;
        this.visibleNum = visibleNum;
        this.gradeNum = gradeNum;
        if (1 == layoutType || 2 == layoutType) {
            this.gradeNum = visibleNum * 2;
        }
        if (centerBitmap == null) {
            centerBitmap = BitmapFactory.decodeResource(getResources(), centerDrawableResId);
        }
        centerBounds = new Rect(0, 0, centerBitmap.getWidth(), centerBitmap.getHeight());
        this.currentIndex = currentIndex;
        // postInvalidate allows calls off the UI thread; the redraw happens later on it.
        postInvalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the gray bitmap that onDetachedFromWindow recycled; it is the same resource, so
        // grayBounds still matches.
        if (grayBitmap == null) {
            grayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.question_level_grey);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the gray bitmap decoded in init or on attach.
        if (grayBitmap != null) {
            grayBitmap.recycle();
            grayBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until layout has given the view a size.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Sets anti-aliasing and bitmap filtering on every draw call, including drawBitmap calls
        // that pass a null paint.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Width that keeps the center image's aspect ratio at one third of the view height.
        // Example: height 300 and image 200x100 give 300*200/300 = 200.
        int centerIconRectSize = getHeight() * centerBitmap.getWidth() / (centerBitmap.getHeight() * 3);
        // Square images get an s by s box at the top; others are stretched down to gap + 2/5 of
        // the height, the line where the connectors end.
        if (centerBitmap.getWidth() == centerBitmap.getHeight()) {//正方形级别图标
            Rect centerRect = new Rect(getWidth() / 2 - centerIconRectSize / 2, 0, getWidth() / 2 +
                    centerIconRectSize / 2, centerIconRectSize);
            canvas.drawBitmap(centerBitmap, centerBounds, centerRect, null);
        } else {//长方形级别图标
            Rect centerRect = new Rect(getWidth() / 2 - centerIconRectSize / 2, 0, getWidth() / 2 +
                    centerIconRectSize / 2, gap + getHeight() * 2 / 5);
            canvas.drawBitmap(centerBitmap, centerBounds, centerRect, null);
        }

        // Circles fill the bottom two fifths less padding on both sides. Example: height 300 gives
        // 120 - 20 = 100; slot i is centered at width*(i-1)/gradeNum + width/gradeNum/2, so width
        // 600 with gradeNum 6 puts slot 1 at x 50 with its circle spanning y 190 to 290.
        int circleSize = getHeight() * 2 / 5 - padding * 2;
        int j = 0;
        for (int i = 1; i <= gradeNum; i++) {//i :round from 1
            if (!isSlotHidden(i)) {
                Rect rect = new Rect(getWidth() * (i - 1) / gradeNum + getWidth() / gradeNum / 2 - circleSize / 2,
                        getHeight() - padding - circleSize, getWidth() * (i - 1) /
                        gradeNum + getWidth() / gradeNum / 2 + circleSize / 2, getHeight() - padding);
                // Icon box inset 30 pixels on each side, 40x40 in that example.
                Rect iconRect = new Rect(getWidth() * (i - 1) / gradeNum + getWidth() / gradeNum / 2 -
                        circleSize / 2 + 30, getHeight() - padding - circleSize + 30, getWidth() * (i - 1) /
                        gradeNum + getWidth() / gradeNum / 2 + circleSize / 2 - 30, getHeight() - padding - 30);
                // j is the visible index, so hidden slots do not advance it.
                if (currentIndex >= j) {
                    // Decoded per slot on every frame and recycled right after drawing.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), levelDrawableIds[(i - 1) % 6]);
                    canvas.drawBitmap(bitmap, grayBounds, rect, null);
                    bitmap.recycle();
                } else {
                    canvas.drawBitmap(grayBitmap, grayBounds, rect, null);
                }
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconDrawableIds[j % 8]);
                canvas.drawBitmap(bitmap, iconBounds, iconRect, null);
                bitmap.recycle();
                j++;
            }
        }

        //level circles bottom bowed region
        j = 0;
        for (int i = 1; i <= gradeNum; i++) {//i :round from 1
            if (!isSlotHidden(i)) {
                // Same visible numbering as the first loop, so each arc's color matches its
                // circle.
                if (currentIndex >= j) {
                    paint.setColor(ContextCompat.getColor(getContext(), levelColorIds[(i - 1) % 6]));
                } else {
                    paint.setColor(ContextCompat.getColor(getContext(), R.color.question_level_gray));
                }
                j++;
                paint.setStyle(Paint.Style.STROKE);
                // The stroke arc sweeps from -180 to 0, from the left end over the top to the
                // right end, padding outside the circle; the two filled dots of radius gap sit on
                // its ends at the circle's vertical center.
                canvas.drawArc(new RectF(getWidth() * (i - 1) / gradeNum + getWidth() / gradeNum / 2 - circleSize / 2 -
                                padding, getHeight() - circleSize - padding * 2, getWidth() * (i - 1) / gradeNum +
                                getWidth() / gradeNum / 2 + circleSize / 2 + padding, getHeight()),
                        -180, 180, false, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawOval(getWidth() * (i - 1) / gradeNum + getWidth() / gradeNum / 2 - circleSize / 2 -
                                padding - gap,
                        getHeight() - padding - circleSize / 2 - gap,
                        getWidth() * (i - 1) / gradeNum + getWidth() / gradeNum / 2 - circleSize / 2 - padding + gap,
                        getHeight() - padding - circleSize / 2 + gap,
                        paint
                );
                canvas.drawOval(getWidth() * (i - 1) / gradeNum + getWidth() / gradeNum / 2 + circleSize / 2 +
                                padding - gap,
                        getHeight() - padding - circleSize / 2 - gap,
                        (i - 1) * getWidth() / gradeNum + getWidth() / gradeNum / 2 + circleSize / 2 + padding +
                                gap,
                        getHeight() - padding - circleSize / 2 + gap,
                        paint
                );
            }
        }

        //level bowed lines
        paint.setStyle(Paint.Style.FILL);
        j = 0;
        for (int i = 1; i <= gradeNum; i++) {//i :round from 1
            if (!isSlotHidden(i)) {
                if (currentIndex >= j) {
                    paint.setColor(ContextCompat.getColor(getContext(), levelColorIds[(i - 1) % 6]));
                } else {
                    paint.setColor(ContextCompat.getColor(getContext(), R.color.question_level_gray));
                }
                j++;
                paint.setStyle(Paint.Style.STROKE);
                // Three segments per visible slot: up from the arc's top to a bend height, across
                // to a point near the middle, then up to the center band. The bend drops by
                // padding per step inward from either end, so outer slots turn highest. With
                // gradeNum 6 and padding 10, slots 1..6 bend 10, 20, 30, 30, 20, 10 below the band
                // and end at x = width/2 - 20, -10, 0, +10, +20, +30.
                canvas.drawLines(new float[]{
                        getWidth() * (i - 1) / gradeNum + getWidth() / gradeNum / 2, getHeight() - circleSize - padding * 2,
                        getWidth() * (i - 1) / gradeNum + getWidth() / gradeNum / 2, gap + getHeight() * 2 / 5 + (i > gradeNum / 2 ? (gradeNum - i + 1) * padding : i * padding),
                        (i - 1) * getWidth() / gradeNum + getWidth() / gradeNum / 2, gap + getHeight() * 2 / 5 + (i > gradeNum / 2 ? (gradeNum - i + 1) * padding : i * padding),

                        getWidth() / 2 - (gradeNum / 2 - i) * padding, gap + getHeight() * 2 / 5 + (i > gradeNum / 2 ? (gradeNum - i + 1) * padding : i * padding),
                        getWidth() / 2 - (gradeNum / 2 - i) * padding, gap + getHeight() * 2 / 5 + (i > gradeNum / 2 ? (gradeNum - i + 1) * padding : i * padding),
                        getWidth() / 2 - (gradeNum / 2 - i) * padding,gap + getHeight() * 2 / 5,

                }, paint);
                paint.setStyle(Paint.Style.FILL);
                // Dot at the connector's top end, centered on the band line at gap + 2/5 of the
                // height.
                canvas.drawOval(getWidth() / 2 - (gradeNum / 2 - i) * padding - gap,
                        gap + getHeight() * 2 / 5 - gap,
                        getWidth() / 2 - (gradeNum / 2 - i) * padding + gap,
                        gap + getHeight() * 2 / 5 + gap,
                        paint);
            }
        }
    }

    float lastTouchX = 0;
    float lastTouchY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs every event before handling it.
        Log.d("LevelView", "event=" + event.getAction() + "    x=" + event.getX() + "   Y=" + event.getY());
        if (onViewClickListener != null && getWidth() > 0 && getHeight() > 0) {
            // Only the down action is hit-tested; the event still goes to super afterwards and its
            // result is returned.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The hit area is the drawn circle, two fifths of the height.
                int circleSize = getHeight() * 2 / 5 - padding * 2;
                int j = 0;
                for (int i = 1; i <= gradeNum; i++) {//i :round from 1
                    if (!isSlotHidden(i)) {
                        // Same circle rectangle as onDraw, so the hit area matches the drawn
                        // circle.
                        Rect rect = new Rect(getWidth() * (i - 1) / gradeNum + getWidth() / gradeNum / 2 - circleSize / 2,
                                getHeight() - padding - circleSize, (i - 1) * getWidth() / gradeNum + getWidth() / gradeNum / 2 +
                                circleSize / 2, getHeight() - padding);
                        if (isPointInRect(event.getX(), event.getY(), rect)) {
                            // Reports the visible index j, not the slot position i; both other
                            // arguments are 0.
                            onViewClickListener.onViewClick(j, 0, 0);
                        }
                        j++;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * Without a listener, onTouchEvent skips hit testing entirely.
     */
    public void setmOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.onViewClickListener = mOnViewClickListener;
    }
}
