/*
 * Draws a horizontal progress bar as a centered row of cells, each itemSpacing wide and separated
 * by gaps of the same width. Filled cells use a selected bitmap and the rest an unselected one.
 * setProgress stores a percentage and requests a redraw. The bitmaps are decoded on construction
 * and on attach and recycled on detach, and onDraw skips drawing while the unselected one is
 * absent.
 */
package com.allario.pad.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.allario.pad.R;

@SuppressLint("DrawAllocation")
public class ZxingProgressBarView  extends View  {

	Bitmap unselectedBitmap;
	Bitmap selectedBitmap;
	Rect srcRect;
	private int itemSpacing=10;
	private int progress=0; // 默认为0

	public void setProgress(int progress){

			this.progress=progress;
			// postInvalidate lets this be called from any thread; values outside 0 to 100 are
			// stored as given.
			this.postInvalidate();


	}

	public ZxingProgressBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadBitmaps();
	}

	public ZxingProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps();
	}

	public ZxingProgressBarView(Context context) {
		super(context);
		loadBitmaps();
	}
	private void loadBitmaps() {
		if(unselectedBitmap==null)
		unselectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zxing_progressbar_single_unselected);
		if(selectedBitmap==null)
		selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zxing_progressbar_single_selected);
		// srcRect is taken from the unselected bitmap and used for both bitmaps, each stretched
		// from that area into a cell.
		srcRect = new Rect(0, 0, unselectedBitmap.getWidth(), unselectedBitmap.getHeight());
	}
	@Override
	protected void onAttachedToWindow(){
		super.onAttachedToWindow();
		loadBitmaps();
	}
	@Override
	protected void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		// loadBitmaps runs again in onAttachedToWindow, so after a reattach the bitmaps are
		// reloaded.
		if(unselectedBitmap!=null){
			unselectedBitmap.recycle();
			unselectedBitmap=null;
		}
		if(selectedBitmap!=null){
			selectedBitmap.recycle();
			selectedBitmap=null;
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getWidth() <= 0 || getHeight() <= 0 || unselectedBitmap == null) return;

		// Bitmap filtering smooths the images as they are scaled to the cell size.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
			// Cells and gaps alternate, so a width of 95 fits (9 + 1) / 2 = 5 cells spanning 90
			// px; the 5 px left over is halved, and the first cell starts at x 2.
			int itemCount = (getWidth() / itemSpacing + 1) / 2;
		int left = getWidth() - (itemCount * 2 - 1) * itemSpacing;
		for (int i = 1; i <= itemCount; i++) {
			Rect dstRect = new Rect(left / 2 + (i - 1) * 2 * itemSpacing, 0, left / 2 + (i - 1) * 2 * itemSpacing + itemSpacing, getHeight());
			// With 5 cells and progress 60, 60 * 5 / 100 = 3. Cells 4 and 5 are unselected and
			// cells 1 to 3 are selected. At 100 all cells are selected.
			if (progress * itemCount / 100 < i && progress != 100) { // 绘制未选中
				canvas.drawBitmap(unselectedBitmap, srcRect, dstRect, null);
			} else { // 绘制选中
				canvas.drawBitmap(selectedBitmap,srcRect,dstRect,null);
			}
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
