/*
 * Draws a ring chart of normal against abnormal counts, with a translucent disc inside that shows
 * a label and center text. setDataAnimated starts a Handler loop that steps animatedCount up
 * through maxCount (50), redrawing at each step. setDataImmediately jumps straight to the full
 * sweep. onMeasure sets the center, radius and arc bounds that both onDraw and onTouch read. A tap
 * inside the circle moves typeIndex to the next label and notifies the listener, but only once an
 * animation has finished. The tap then clears that flag, so another animated run must complete
 * before the next switch is accepted.
 */
package com.allario.pad.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util2.AppLog;
import com.allario.pad.R;
import com.allario.pad.resources.ResourceIds;
import com.allario.pad.util.DisplayUtils;

public class PieView extends View implements View.OnTouchListener {
	/**
	 * Type constants; typeIndex starts at TYPE_ABNORMAL and is used as an index into labels.
	 */
	public final static int TYPE_NONE = 0;
	public final static int TYPE_NORMAL = 1;
	public final static int TYPE_ABNORMAL = 2;
	public final static int TYPE_MIXED = 3;

	private static final String TAG = PieView.class.getSimpleName();

	private int measuredWidth;
	private int measuredHeight;

	/**
	 * Set to 50 in initAttributes; every sweep angle is 360 / maxCount * animatedCount.
	 */
	private int maxCount;//动画总步数
	/**
	 * Zero selects the single gray ring in drawProgressArc.
	 */
	private int totalCount = 0;//正常数与异常数之和
	private int normalCount = 60;//正常数
	private int abnormalCount = 40;//异常数
	private Paint  backgroundPaint;//中心圆背景画笔
	private Paint abnormalPaint;//异常部分圆弧画笔
	private Paint  normalPaint;//正常部分圆弧画笔
	private Paint  fullPaint;//无数据时圆弧画笔

	private Bitmap switchIcon;

	private int radius;
	private int strokeWidth;
	private Handler handler;
	private String[]  labels;
	private String  centerText = "";
	private int typeIndex = PieView.TYPE_ABNORMAL;
	/**
	 * Gates taps in onTouch and picks the stronger alpha and text colors in drawPie. It is only
	 * set true at the end of the animation loop.
	 */
	private boolean  animationFinished = false;
	private boolean  showLabel = false;
	private boolean  showIcon = false;

	private Point center;
	private RectF arcBounds;
	private int animatedCount;

	private int unusedOffset;

	/**
	 * This constructor has no XML attributes, so showLabel and showIcon keep their defaults.
	 */
	public PieView(Context context) {
		super(context);
		initAttributes(null);
	}

	public PieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	public PieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	public interface OnPieClickListener{
		public void onPieClick(int typeIndex);
	}

	private OnPieClickListener onPieClickListener;

	/**
	 * Each run increments while animatedCount <= maxCount, so it reaches 51. The following run
	 * sets the finished flag. Every run invalidates, so the last frame is drawn with the finished
	 * colors.
	 */
	private Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			if (animatedCount <= maxCount) {
				animatedCount++;
				handler.postDelayed(animationRunnable, 2);
			} else {
				if (!animationFinished) {
					animationFinished = true;
				}
			}
			invalidate();
		}
	};

	public OnPieClickListener getOnPieClickListener() {
		return onPieClickListener;
	}

	/**
	 * Shows the full sweep at once without posting the animation. animationFinished stays false,
	 * so taps are ignored until a later animated run ends.
	 */
	public void setDataImmediately(int normalCount, int abnormalCount, int type) {
		this.normalCount = normalCount;
		this.abnormalCount = abnormalCount;
		this.totalCount = normalCount + abnormalCount;
		this.animatedCount = 0;
		this.animationFinished = false;
		this.animatedCount = maxCount;
		this.typeIndex = type;
		invalidate();
	}

	/**
	 * 设置数据
	 *
	 * @param normalCount 正常数
	 * @param abnormalCount 异常数
	 */
	public void setDataAnimated(int normalCount, int abnormalCount, boolean isEnableClick) {
		this.normalCount = normalCount;
		this.abnormalCount = abnormalCount;
		this.totalCount = normalCount + abnormalCount;
		this.animatedCount = 0;
		this.animationFinished = false;
		// removeCallbacks first keeps only one animation loop running. Without clicks enabled, the
		// full arc appears at once and animationFinished stays false, so taps are never accepted.
		if (isEnableClick) {
			handler.removeCallbacks(animationRunnable);
			handler.post(animationRunnable);
		} else {
			animatedCount = maxCount;
		}
		invalidate();
	}

	/**
	 * 画进度圆弧
	 *
	 * @param canvas 画布
	 */
	private void drawProgressArc(Canvas canvas) {
		// With no data, a gray ring grows in place of the two colored arcs.
		if (totalCount == 0) {
			canvas.drawArc(arcBounds, -90, 360f / maxCount * animatedCount, false, fullPaint);
		} else {
			// Normal is drawn over the whole animated angle, then abnormal is painted on top from
			// the same start at 12 o'clock. At full sweep with 60 normal and 40 abnormal, orange
			// covers the first 144 degrees clockwise and green the remaining 216.
			float angle = 360f / maxCount * animatedCount;
			canvas.drawArc(arcBounds, -90, angle, false, normalPaint);
			float sweepAngle = abnormalCount * 1.0f / (normalCount + abnormalCount) * 360f / maxCount * animatedCount;
			canvas.drawArc(arcBounds, -90, sweepAngle, false, abnormalPaint);
		}
	}

	/**
	 * 画中心圆
	 */
	private void drawPie(Canvas canvas) {
		// radius is the ring's centerline, so this is its inner edge. For a 400 px min side and an
		// 80 px stroke: radius 160, disc radius 120.
		int pieRadius = radius - strokeWidth / 2;
		backgroundPaint.setColor(Color.WHITE);
		// A more opaque disc marks that the animation is done and taps are accepted.
		if (animationFinished) {
			backgroundPaint.setAlpha(100);
		} else {
			backgroundPaint.setAlpha(30);
		}
		canvas.drawCircle(center.x, center.y, pieRadius, backgroundPaint);

		// The icon is centered halfway between the disc center and its lower edge. It is drawn
		// with the disc paint, so it takes the alpha just set.
		if (showIcon) {
			canvas.drawBitmap(switchIcon, center.x - switchIcon.getWidth() / 2,
					center.y + pieRadius/2 - switchIcon.getHeight() / 2, backgroundPaint);
		}


		if (animationFinished) {
			backgroundPaint.setColor(0xB2000000);
		} else {
			backgroundPaint.setColor(0x4C000000);
		}

		// The label for the current type sits half a disc radius above the center.
		if (showLabel) {
			backgroundPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 12));
			drawCenteredText(labels[typeIndex], center.x, center.y -pieRadius/2, backgroundPaint, canvas);
		}

		backgroundPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 16));
		drawCenteredText(centerText, center.x, center.y, backgroundPaint, canvas);

	}

	/**
	 * 返回字符串高度
	 */
	private static int getTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Full extent from the font's top to its bottom, rounded up.
		return (int) Math.ceil(fm.bottom - fm.top);
	}

	/**
	 * 在指定坐标上写字
	 */
	private static void drawCenteredText(String textToDraw, int centerX, int centerY, Paint paint, Canvas canvas) {
		paint.setTextAlign(Paint.Align.CENTER);
		// Moving the baseline down by a quarter of the text height places the text roughly
		// centered vertically on centerY.
		canvas.drawText(textToDraw, centerX, centerY + getTextHeight(paint) / 4, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawProgressArc(canvas);
		drawPie(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the spec sizes whatever the mode, so the view fills whatever it is offered.
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension(measuredWidth, measuredHeight);

		//设置中心坐标
		center.x = measuredWidth / 2;
		center.y = measuredHeight / 2;

		//设置画圆弧的半径
		int min;
		if (measuredWidth <= measuredHeight) {
			min = measuredWidth;
		} else {
			min = measuredHeight;
		}
		// Subtracting the stroke keeps the thick arc inside the view. Half the stroke lies on each
		// side of the radius.
		radius = (min - strokeWidth) / 2;
		//设置圆弧的外接矩形
		arcBounds.left = center.x - radius;
		arcBounds.top = center.y - radius;
		arcBounds.right = center.x + radius;
		arcBounds.bottom = center.y + radius;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
	public boolean onTouch(View view, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// A tap counts only inside the outer circle drawn through the stroke's centerline.
		if (isInsideCircle(new Point((int)x, (int)y), center, radius)) {
			if (onPieClickListener != null && animationFinished) {
				animationFinished = false;
				// typeIndex wraps to 0 after the last label.
				typeIndex++;
				if (typeIndex >= labels.length) {
					typeIndex = 0;
				}
				onPieClickListener.onPieClick(typeIndex);
			}
		}
		// Returns false so the touch is not consumed and other handlers still see it.
		return false;
	}

	/**
	 * 判断触摸点是否在饼图内
	 */
	private boolean isInsideCircle(Point clickPoint, Point center, int radius) {
		double dis = Math.sqrt(Math.pow(clickPoint.x - center.x, 2) + Math.pow(clickPoint.y - center.y, 2));
		AppLog.info(TAG, clickPoint.x +","+clickPoint.y +","+center.x +"," +center.y);
		AppLog.info(TAG, "x:"+ Math.pow(clickPoint.x - center.x, 2));
		AppLog.info(TAG, "y:"+ Math.pow(clickPoint.y - center.y, 2));
		AppLog.info(TAG, "dis:"+ dis   +",radius:"+radius);
		// A point exactly on the radius counts as inside.
		if(dis > radius){
			return false;
		}
		return true;
	}

	private void initAttributes(AttributeSet attrs) {
		switchIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_switch_type);
		setOnTouchListener(this);
		// strokeWidth must be set before the arc paints below copy it.
		this.strokeWidth = DisplayUtils.dpToPx(getContext(), 40);

		abnormalPaint = new Paint();
		abnormalPaint.setStrokeWidth(strokeWidth);
		abnormalPaint.setStyle(Paint.Style.STROKE);
		abnormalPaint.setAntiAlias(true);
		abnormalPaint.setColor(0xFFFF833C);

		normalPaint = new Paint();
		normalPaint.setStrokeWidth(strokeWidth);
		normalPaint.setStyle(Paint.Style.STROKE);
		normalPaint.setAntiAlias(true);
		normalPaint.setColor(0xFF1DE2A8);

		fullPaint = new Paint();
		fullPaint.setStrokeWidth(strokeWidth);
		fullPaint.setStyle(Paint.Style.STROKE);
		fullPaint.setAntiAlias(true);
		fullPaint.setColor(0xFFC2C2C2);

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(0xB2000000);

		this.handler = new Handler();
		arcBounds = new RectF();
		center = new Point();
		this.maxCount = 50;
		this.labels  = getResources().getStringArray(R.array.pie_view_labels);

		// Reads the booleans at indexes 0 and 1 of ResourceIds.PIE_VIEW. A null attrs falls back
		// to false for both.
		TypedArray ta = getContext().obtainStyledAttributes(attrs, ResourceIds.PIE_VIEW);
		showLabel = ta.getBoolean(0, false);
		showIcon = ta.getBoolean(1, false);

		ta.recycle();
	}

	public void setOnPieClickListener(OnPieClickListener onPieClickListener) {
		this.onPieClickListener = onPieClickListener;
	}
}
