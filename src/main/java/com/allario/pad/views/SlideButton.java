/*
 * Draws a two-state toggle from background and thumb bitmaps, with optional on and off labels.
 * onMeasure sizes the view from the current bitmaps and prepares the text metrics that the static
 * draw path reads. While pressed, the thumb follows the finger. On release, a drag settles by
 * which half of the background the finger was last in, and a tap flips the state. The listener is
 * called before checked changes.
 */
package com.allario.pad.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.allario.pad.R;
import com.allario.pad.resources.ResourceIds;

public class SlideButton extends View {
	private Bitmap bitmapOn;// 开关打开时的背景
	private Bitmap bitmapOff;// 开关关闭时的背景
	private Bitmap bitmapThumbOn;// 开关亮时滑动块的图片
	private Bitmap bitmapThumbOff;// 开关灭时滑动块的图片

	private Bitmap currentThumb;// 当前滑动块
	private Bitmap currentBackground;// 当前背景

	private int touchX;// 触摸的位置
	private String textOn;// 开时的文本
	private String textOff;// 关时的文本
	private float textX;// 文本所在轴线
	private OnToggleStateChangeListener toggleListener;// 开关变化事件
	private boolean pressed = false;
	private boolean checked;

	private Paint textPaint;
	private Paint.FontMetrics fontMetrics;
	private boolean tapped = true;
	private int downX;
	private boolean showText;
	private int padding = 0;

	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		loadBitmaps();
	}

	// 读取自定义属性
	private void readAttributes(Context context, AttributeSet attrs) {
		// Indices are positions within ResourceIds.slideButton; textX defaults to -1 so onMeasure
		// can replace it with half the thumb height.
		TypedArray t = context.obtainStyledAttributes(attrs, ResourceIds.slideButton);
		textOn = t.getString(2);
		textOff = t.getString(1);
		textX = t.getDimension(3, -1);
		showText = t.getBoolean(0, false);
		t.recycle();
	}

	// 加载位图资源

	private void loadBitmaps() {
		// Both thumb states decode the same drawable; checked is still false here, so the off
		// bitmaps become current.
		bitmapThumbOff = BitmapFactory.decodeResource(getResources(), R.drawable.iv_toggle_circle);
		bitmapOff = BitmapFactory.decodeResource(getResources(), R.drawable.iv_toggle_off);
		bitmapOn = BitmapFactory.decodeResource(getResources(), R.drawable.iv_toggle_on);
		bitmapThumbOn = BitmapFactory.decodeResource(getResources(), R.drawable.iv_toggle_circle);
		if (!checked) {
			currentBackground = bitmapOff;
			currentThumb = bitmapThumbOff;
		} else if (checked) {
			currentBackground = bitmapOn;
			currentThumb = bitmapThumbOn;
		}
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 如果slideButton被按下则动态绘制
		if (pressed) {
			// 绘制背景
			canvas.drawBitmap(currentBackground, padding/2, padding/2, null);
			// 绘制滑动块
			int thumbX = touchX - currentThumb.getWidth() / 2;
			if (thumbX < 0) {
				thumbX = 0;
			} else if (thumbX > (currentBackground.getWidth() - currentThumb.getWidth())) {
				thumbX = currentBackground.getWidth() - currentThumb.getWidth();
			}
			canvas.drawBitmap(currentThumb, thumbX, 0, null);
		}
		// 如果slideButton处于非按下状态，则静态绘制，绘制switch上的文字
		else {
			// y坐标
			float y = -(fontMetrics.top + fontMetrics.bottom) / 2;
			// 绘制背景
			if (checked) {
				canvas.drawBitmap(bitmapOn, padding/2, padding/2, null);
				// 绘制滑动块
				canvas.drawBitmap(bitmapThumbOn, getWidth() - bitmapThumbOn.getWidth(), 0, null);

				if (showText) {
					// 绘制开启时的文字
					textPaint.setColor(Color.WHITE);
					canvas.drawText(textOn, textX, y + bitmapOn.getHeight() / 2, textPaint);
				}
			} else {
				canvas.drawBitmap(bitmapOff, padding/2, padding/2, null);
				canvas.drawBitmap(bitmapThumbOff, 0, 0, null);

				if (showText) {
					// 绘制关闭时的文字
					textPaint.setColor(Color.GRAY);
					canvas.drawText(textOff, getWidth() - textX, y + bitmapOff.getHeight() / 2, textPaint);
				}

			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The thumb is taller than the background by padding, and the background is drawn inset by
		// half of it. With a 60 px thumb and a 50 px background, padding is 10, the background
		// starts at (5,5), and the view measures the background width plus 10 by 60.
		padding = currentThumb.getHeight() - currentBackground.getHeight();

		setMeasuredDimension(currentBackground.getWidth() + padding, currentThumb.getHeight());

		// Text size is half the thumb height, and an unset textX takes the same value. fontMetrics
		// is computed here before any static draw uses it.
		textPaint.setTextSize(currentThumb.getHeight() / 2);
		if (textX < 0) {
			textX = currentThumb.getHeight() / 2;
		}
		fontMetrics = textPaint.getFontMetrics();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Refreshing the current bitmaps from checked on each event means a drag uses the images
		// for the state in effect when it began.
		if (!checked) {
			currentBackground = bitmapOff;
			currentThumb = bitmapThumbOff;
		} else if (checked) {
			currentBackground = bitmapOn;
			currentThumb = bitmapThumbOn;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			touchX = (int) event.getX();

			// tapped ends up true when the last move stayed within 5 px of the down point, and that
			// gesture counts as a tap. It is reset to true on ACTION_DOWN, so a gesture with no
			// move also counts as a tap.
			if (Math.abs(touchX - downX) > 5) {

				tapped = false;
			} else {

				tapped = true;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			touchX = (int) event.getX();
			downX = (int) event.getX();
			tapped = true;
			pressed = true;
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;

			// Uses the last x recorded on down or move, not the up event's coordinate; with a 100
			// px background, a final x of 70 means on and 50 means off.
			boolean checkNew = touchX > (currentBackground.getWidth() / 2);
			// 判断是否触发了开关事件
			if (tapped == false) {
				// After a drag, the listener fires only on an actual change. A tap
				// always notifies with the flipped state.
				if (checkNew != checked) {
					if (toggleListener != null) {
						// 触发了开关事件,调用开关监听器的相应方法
						toggleListener.onToggleStateChanged(checkNew);
					}
				}
				checked = checkNew;
			} else if (tapped == true) {
				if (toggleListener != null) {
					toggleListener.onToggleStateChanged(!checked);
				}
				checked = !checked;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			break;
		// Any action not listed above settles the state exactly as ACTION_UP does.
		default:
			// 其他事件按抬起处理
			pressed = false;

			boolean checkOther = touchX > (currentBackground.getWidth() / 2);
			if (tapped == false) {
				if (checkOther != checked) {
					if (toggleListener != null) {
						toggleListener.onToggleStateChanged(checkOther);
					}
				}
				checked = checkOther;
			} else if (tapped == true) {
				if (toggleListener != null) {
					toggleListener.onToggleStateChanged(!checked);
				}
				checked = !checked;
			}
			break;
		}

		invalidate();

		// Returning true for every event keeps the whole gesture coming to this view.
		return true;
	}

	/***
	 * 设置开关状态变化监听器
	 * 
	 * @param listener
	 */
	public void setOnToggleStateChangeListener(OnToggleStateChangeListener listener) {
		toggleListener = listener;
	}

	/***
	 * 设置开关状态
	 * 
	 * @param state
	 */
	public void setToggleState(boolean state) {
		// Sets the state without calling the listener; only a redraw follows.
		checked = state;
		invalidate();
	}

	/**
	 * 开关事件监听器接口
	 *
	 */
	public interface OnToggleStateChangeListener {
		/**
		 * 开关状态改变,当开关被触动,并且状态有改变时,会触发该方法
		 * 
		 * @param checked
		 */
		void onToggleStateChanged(boolean checked);
	}
}
