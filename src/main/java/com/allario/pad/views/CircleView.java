/*
 * Draws a filled circle with an outline, centered text and a progress arc, sized to fill the
 * smaller side of the view. Colors, arc stroke width, text and text size come from styled
 * attributes in initPaints. onMeasure derives the center, radius and arc bounds, and onDraw uses
 * them. Once a click listener is registered, a touch inside the circle notifies it and restarts
 * the arc animation. In that animation, progressRunnable, posted on a Handler, raises drawProgress
 * from 0 to 100 one step per post and redraws each time.
 */
package com.allario.pad.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.allario.pad.R;
import com.allario.pad.resources.ResourceIds;

public class CircleView extends View implements View.OnTouchListener {
    private static final String TAG = CircleView.class.getSimpleName();
    private Paint circlePaint;
    private Paint strokePaint;

    private Paint.Style paintStyle;//画笔样式
    private int viewWidth,viewHeight;//控件的宽度和高度
    private Point center;// 圆心
    private int radius;// 半径
    private int strokeWidth;//空芯的边框宽度
    private int arcColor;//弧颜色
    private int backgroundColor;//背景颜色
    private OnCircleClickListener onCircleClickListener;//设置监听器

    private String text = "";
    private int textColor;
    private float textSize;
    private Paint textPaint;

    private int clickCount = 0;//点击次数
    private Paint arcPaint;
    private int drawProgress = 0;
    private Handler handler;
    /**
     * Reposts itself every 2 ms while progress is below 100, so a full sweep takes 100 steps; the
     * run that finds 100 only redraws and ends the chain.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (drawProgress < 100) {
                handler.postDelayed(progressRunnable, 2);
                drawProgress++;
            }
            invalidate();
        }
    };
    private RectF arcRect;

    public CircleView(Context context) {
        super(context);
        initPaints(null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs);
    }

    public CircleView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        initPaints(attrs);
    }

    // 按当前进度绘制弧形
    private void drawProgressArc(Canvas canvas) {
        // Integer math maps progress to degrees: 25 gives 90 and 100 gives a full 360. The sweep
        // starts at 30 degrees and runs clockwise.
        int angle = 360 * drawProgress / 100;
        canvas.drawArc(arcRect, 30, angle, false, arcPaint);
    }

    private void initPaints(AttributeSet attrs) {
        circlePaint = new Paint();
        circlePaint.setStrokeWidth(1);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getResources().getColor(R.color.background_circle));
        circlePaint.setAlpha(255);
        circlePaint.setStyle(Paint.Style.FILL);
        center=new Point();

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(1);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getResources().getColor(R.color.stroke_circle));
        strokePaint.setAlpha(255);
        strokePaint.setStyle(Paint.Style.STROKE);

        arcRect = new RectF();
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(Color.RED);
        strokeWidth = 0;
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        //初始化文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.text_color_14));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Indices are positions within ResourceIds.circleView. Values read here replace the colors
        // and stroke width set on the paints above, and each getter falls back to the default
        // passed beside it when the attribute is absent.
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.circleView);
        backgroundColor = a.getColor(2, getResources().getColor(R.color.background_circle));
        arcColor = a.getColor(0, getResources().getColor(R.color.none_color));
        strokeWidth = a.getInt(1, 0);
        textColor = a.getColor(5, getResources().getColor(R.color.text_color_14));
        text = a.getString(4);
        textSize = a.getDimensionPixelSize(6, 0);
        a.recycle();

        circlePaint.setColor(backgroundColor);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // Keeps text non-null after construction so onDraw can pass it straight to drawText when
        // no text attribute is given.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        // The no-argument Handler is bound to the looper of the thread that builds the view, so
        // progressRunnable runs on that thread.
        handler = new Handler();
    }

    // 判断点是否在圆内
    private boolean isPointInCircle(Point center, Point point, int radius) {
        // Compares the Euclidean distance with the radius, so points exactly on the edge count as
        // inside; with center (100,75) and radius 70, the point (170,75) is inside and (171,75) is
        // not.
        return Math.sqrt(Math.pow(point.x - center.x, 2)
                + Math.pow(point.y - center.y, 2)) > radius ? false : true;
    }

    public OnCircleClickListener getOnCircleClickListener() {
        return onCircleClickListener;
    }

    /**
     * @return the paintStyle
     */
    public Paint.Style getPaintStyle() {
        // Reads the style from circlePaint, which setPaintStyle changes; the paintStyle field is
        // not consulted.
        return circlePaint.getStyle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(center.x, center.y, radius, circlePaint);
        // 绘制边框
        canvas.drawCircle(center.x, center.y, radius, strokePaint);
        // 绘制文字
        canvas.drawText(text,center.x,center.y+textSize/4, textPaint);
        //绘制弧形
        drawProgressArc(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        center.x = viewWidth / 2;
        center.y = viewHeight / 2;
        // The radius leaves room for the arc stroke: a 200 by 150 view with stroke width 10 gives
        // center (100,75), radius 70 and arc bounds from (30,5) to (170,145).
        radius = (Math.min(viewWidth, viewHeight) - strokeWidth) / 2;
        arcRect.top = center.y - radius;
        arcRect.bottom=center.y+radius;
        arcRect.left=center.x-radius;
        arcRect.right=center.x+radius;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Point clickPoint = new Point((int) (event.getX()),
                (int) (event.getY()));
        // 判断点是否在圆内
        if (isPointInCircle(this.center, clickPoint, radius)) {
            onCircleClickListener.onCircleClick(this);
            clickCount++;
            // The post runs later, so the reset to 0 below happens first. Each tap cancels any
            // running chain before starting a new one.
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
            drawProgress = 0;
        }
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
        // receives it.
        return false;
    }

    /**
     * 设置弧形的颜色
     */
    public void setArcColor(int arcColor) {
        this.arcPaint.setColor(arcColor);
        this.invalidate();

    }

    public void setCircleColor(int circleColor) {
        this.circlePaint.setColor(circleColor);
        this.invalidate();
    }

    public void setDrawProgress(int drawProgress) {
        // Negative values leave progress unchanged but still redraw; values above 100 are kept,
        // and the runnable only advances while progress is below 100.
        if (drawProgress >= 0) this.drawProgress = drawProgress;
        this.invalidate();
    }

    /**
     * 注册圆的点击事件
     */
    public void setOnCircleClickListener(
            OnCircleClickListener mCircleClickListener) {
        // Installing this view as its own touch listener is what enables onTouch, so circle clicks
        // are detected only after this call.
        setOnTouchListener(this);
        onCircleClickListener = mCircleClickListener;
    }

    /**
     * 设置画笔的样式
     */
    public void setPaintStyle(Paint.Style paintStyle) {
        circlePaint.setStyle(paintStyle);
        this.invalidate();
    }

    /**
     * 设置是否选中
     */
    public void setSelect(boolean isSelected) {
        // Selection swaps both fill and text colors between two fixed resource pairs, replacing
        // any colors set from attributes or setters.
        if (isSelected) {
            this.circlePaint.setColor(getResources().getColor(R.color.past_meadical_history_hint_color));
            textPaint.setColor(Color.WHITE);
        } else {
            this.circlePaint.setColor(getResources().getColor(R.color.background_circle));
            textPaint.setColor(getResources().getColor(R.color.text_color_14));
        }
        this.invalidate();
    }

    /***
     * 设置文字内容
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
        this.invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * 设置文字大小
     *
     * @param textSize
     */
    public void setTextSize(float textSize) {
        // textSize is stored as well because onDraw uses it for the baseline offset; nothing here
        // requests a redraw.
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

    public interface OnCircleClickListener {
        /***
         * 圆形点击事件
         *
         * @param view
         */
        void onCircleClick(View view);
    }
}
