/*
 * Draws a stepped slider: a gray track with one icon per step. Steps up to progress show their own
 * icon plus colored connecting segments, and later steps show the common thumb image. When touch
 * is enabled, updateProgress maps a touch x to a step. A move reports onProgressChanged, a release
 * reports onStopTracking, and a press only updates the view. setColorsAndIcons must come first
 * with matching arrays, because its requestLayout lets onMeasure compute the stepWidth that both
 * updateProgress and onDraw use.
 */
package com.allario.pad.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.allario.pad.R;

public class SeekBarView extends View {
	public interface ResponseListener {

		void onStopTracking(int progress);//滑动条滑动结束时的返回值
		void onProgressChanged(int progress);
	}
	private final String TAG = "CustomSeekbar";

	private int viewWidth;
	private int viewHeight;

	private int downX = 0;
	private int downY = 0;
	private int upX = 0;
	private int upY = 0;
	private int moveX = 0;//按住鼠标移动时X，Y轴的坐标值
	private int moveY = 0;
	private float density = 0.0f;
	/**
	 * Pixel distance between adjacent steps. onMeasure computes it once icons exist, and it is 0
	 * before that.
	 */
	private int stepWidth = 0;
	/**
	 * Index of the last lit step. onDraw lights every step whose index is <= progress.
	 */
	private int progress = 0;
	/**
	 * Defaults to false: touches are then consumed but change nothing.
	 */
	private boolean touchEnabled;
	/**
	 * Color resource ids, resolved through ContextCompat in onDraw. colors[i-1] paints the segment
	 * ending at step i.
	 */
	private int[] colors = new int[0];

	public void setColorsAndIcons(int[] colors, int[] iconIds){
		// Color i-1 fills the segment before step i, so three colors need four icons. Other
		// lengths or nulls leave the previous setup unchanged.
		if((colors != null) && (iconIds != null) && (colors.length + 1 == iconIds.length)){
			this.colors = colors;
			stepBitmaps = new Bitmap[iconIds.length];
			for(int i =0; i < iconIds.length; i++){
				stepBitmaps[i] = BitmapFactory.decodeResource(getResources(), iconIds[i]);
      		}
			requestLayout();//要求布局 调用onMeasure方法重绘
		}
	}

	private Bitmap[] stepBitmaps;//表示刻度对应 的图片
	private Bitmap thumbBitmap;//未选中刻度的圆球图片
	private Paint trackPaint;//背景画笔
	private Paint thumbPaint;//滑块画笔
	private int thumbRadius = 38;//圆球半径
	private int thumbGap;
	private int trackHeight = 60;
	private int tickStrokeWidth;//刻度宽度
	private int trackStrokeWidth = 20;//轨道线宽度

	public SeekBarView(Context context) {
		this(context, null, 0);
	}

	public SeekBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	/**
	 * Only this path (also reached from the other two constructors) loads the thumb and creates
	 * the paints. The thumb bitmap's height replaces the default thumbRadius.
	 */
	public SeekBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 初始值
		progress = 0;// 开始
		thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_unselected);
		// The view's height is set to the thumb's height, so half of it centers the track
		// vertically.
		thumbRadius = thumbBitmap.getHeight() / 2;
		thumbGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().getDisplayMetrics());
		trackHeight = 20;
		tickStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, getResources().getDisplayMetrics());
		trackStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
		trackPaint = new Paint(Paint.DITHER_FLAG);
		trackPaint.setAntiAlias(true);
		trackPaint.setStrokeWidth(3f);
		thumbPaint = new Paint(Paint.DITHER_FLAG);
		thumbPaint.setAntiAlias(true);
	}

	private ResponseListener responseListener;

	public void setResponseOnTouch(ResponseListener responseListener) {
		this.responseListener = responseListener;
	}

	//更新进度值
	private void updateProgress(int x, int y){
		// Steps change halfway between step positions. With thumbRadius 20 and stepWidth 100, x <
		// 70 gives 0, x = 169 gives 1 and x = 170 gives (170-20-50)/100+1 = 2. Results past the
		// last icon are clamped.
		if (x < (stepWidth / 2 + thumbRadius)){
			progress = 0;
		} else {
			progress = (x - thumbRadius - stepWidth / 2) / stepWidth +1;
			if (progress > (stepBitmaps.length-1)){
				progress = (stepBitmaps.length-1);
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		trackPaint.setColor(0xFFB5B5B4);//所有图片没被选中时画笔的颜色
		trackPaint.setStyle(Paint.Style.FILL);//设置画笔为填充
		trackPaint.setAlpha(255);
		trackPaint.setStrokeWidth(this.trackStrokeWidth);//设置线的宽度
		trackPaint.setColor(0x33000000);//灰色
		// The gray base track runs from the left padding plus the thumb width to the reduced
		// viewWidth minus the thumb width, at mid-height.
		canvas.drawLine(getPaddingLeft() + thumbBitmap.getWidth(),
				this.thumbRadius,
				viewWidth - thumbBitmap.getWidth(),
				this.thumbRadius,
				trackPaint);
		// Without icons, only the base track is drawn.
		if (stepBitmaps == null) {
			return;
		}

		for(int i=0; i<stepBitmaps.length; i++){
			// Segment i links step i-1 to step i and is painted only when step i is lit.
			if ((i > 0) && (i <= progress)){
				trackPaint.setColor(ContextCompat.getColor(getContext(), colors[i-1])); //设置点亮线的颜色
				canvas.drawLine(getPaddingLeft() + thumbBitmap.getWidth() + (i-1)*stepWidth,
						this.thumbRadius,
						stepWidth*i + thumbBitmap.getWidth()/2,
						this.thumbRadius,
						trackPaint);
			}
			if (i <= progress){
				// Lit steps draw their own icon centered on the track. Unlit steps draw the thumb
				// from the top. Both sit at x = left padding + stepWidth * i.
				canvas.drawBitmap(stepBitmaps[i],getPaddingLeft() + thumbBitmap.getWidth()/2 + stepWidth*i - thumbBitmap.getWidth()/2, thumbRadius - thumbBitmap.getHeight()/2, thumbPaint);
			} else{
				canvas.drawBitmap(thumbBitmap,getPaddingLeft() + thumbBitmap.getWidth()/2 + stepWidth*i - thumbBitmap.getWidth()/2, 0, thumbPaint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width comes from the spec, while the height is always forced to the thumb height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		this.viewWidth = widthSize;
		this.density = Math.max((float) (viewWidth / 1920), (float) (heightSize / 1080));
		this.viewHeight = thumbRadius * 2;
		this.setMeasuredDimension(viewWidth, viewHeight);//结尾处进行了一次对viewWidth的修改
		// Applied after the measured size is set, so only the track end in onDraw and stepWidth
		// see the smaller width.
		viewWidth -= thumbRadius/2;
		if (stepBitmaps != null && stepBitmaps.length > 1){
			// Example: a 1000 px width with a 40x40 thumb reduces to 990 px, and with 5 icons
			// stepWidth is (990-40)/4 = 237.
			stepWidth = (viewWidth - thumbBitmap.getWidth()) / (stepBitmaps.length - 1);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true so the view keeps receiving the rest of the gesture, even while
		// touch is disabled.
		super.onTouchEvent(event);
		if(touchEnabled) {
			switch (event.getAction()) {
				// 按住情况
				case MotionEvent.ACTION_DOWN:
					downX = (int) event.getX();
					downY = (int) event.getY();
					//分别表示x坐标 和 y坐标，y好像没有什么意义
					updateProgress(downX, downY);
					break;
				//触摸后 滚动
				case MotionEvent.ACTION_MOVE:
					moveX = (int) event.getX();
					moveY = (int) event.getY();
					updateProgress(moveX, moveY);
					if(responseListener != null){
						responseListener.onProgressChanged(progress);
					}
					break;
				case MotionEvent.ACTION_UP:
					upX = (int) event.getX();
					upY = (int) event.getY();
					updateProgress(upX, upY);
					if (responseListener != null) {
						responseListener.onStopTracking(progress);
					}
					break;
				default:
					break;
			}
		}
		return true;
	}

	public void setProgress(int p){
			progress = p;
			invalidate();
		}

	public void setCanTouch(boolean touchEnabled){
		this.touchEnabled = touchEnabled;
	}
}
