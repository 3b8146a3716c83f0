/*
 * Animates a highlight thumb across a row of menu items held in a separately supplied container.
 * An inner ScrollerLayout owns the thumb ImageView and moves it by scrolling its own content with
 * a Scroller. A touch finds the item under the finger, and the scroll*Position methods reach the
 * same move through posted runnables. onMeasure splits the width evenly into itemWidth for the
 * thumb. setMenuContainer must be called before any scroll or touch, since every lookup reads the
 * container's children.
 */
package com.allario.pad.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollerView extends LinearLayout {
	static final String TAG = ScrollerView.class.getSimpleName();
	
	/**当前选中的菜单index*/
	private int selectedPosition = -1;
	private ViewGroup menuContainer;
	private Drawable thumb;
	/**控制thumb移动的scroller*/
	private ScrollerLayout scrollerLayout;
	/**菜单项的宽度*/
	private int itemWidth;
	/**选中框*/
	private ImageView thumbView;
	private Handler handler = new Handler();
	private OnMenuItemSelectListener onMenuItemSelectListener;
	/**是否是初始化指示器滑动*/
	private boolean isIndicator = false;

	public ScrollerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The thumb attribute is read without a namespace; when absent it yields 0 and thumb stays
		// null until setThumb supplies one.
		int thumbRes = attrs.getAttributeResourceValue(null, "thumb", 0);
		if (thumbRes != 0) {
			thumb = getContext().getResources().getDrawable(thumbRes);
		}
		scrollerLayout = new ScrollerLayout(getContext());
		this.addView(scrollerLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		measure(100,100);
	}

	/**控制选中框移动的Custom Scroller*/
	private class ScrollerLayout extends LinearLayout {
		private Scroller scroller;

		public  ScrollerLayout(Context context) {
			super(context);
			initViews();
		}
		
		@SuppressLint("NewApi")
		private void initViews() {
			scroller = new Scroller(getContext());

			thumbView = new ImageView(getContext());
			if (thumb != null) {
				thumbView.setBackground(thumb);
			}
			thumbView.setVisibility(View.VISIBLE);
			// itemWidth is still 0 during construction, so the thumb starts zero-wide until
			// onMeasure writes a width into its layout params.
			addView(thumbView, new LinearLayout.LayoutParams(itemWidth, LayoutParams.MATCH_PARENT));
			this.invalidate();
			forceLayout();
		}
		
		/**滑动到指定菜单*/
		void scrollToMenu(int index) {
			// 超出菜单数时后退一项
			if (index >= menuContainer.getChildCount()) {
				index--;
			}
			// A touch that misses every item arrives as -1 and is clamped to the first item.
			if (index < 0) {
				index = 0;
			}
			// 获取thumb当前所在位置
			int scrollerDistance = getScrollX();
			View menuItemView = menuContainer.getChildAt(index);
			// thumb居中于目标菜单时的位置
			int x = menuItemView.getLeft() + (menuItemView.getWidth() - itemWidth) / 2;
			// With a current scroll of zero or less, dx makes the scroll end at -x, shifting the
			// thumb right to x. For an item at left 200, width 100 and itemWidth 80, x is 210;
			// from scroll -50, dx is -160 and the scroll ends at -210. A positive current scroll
			// ends at x instead.
			int dx = 0;
			if (scrollerDistance <= 0) {
				dx = Math.abs(getScrollX()) - x;
			} else {
				dx = -(Math.abs(getScrollX()) - x);
			}
			
			this.scroller.startScroll(getScrollX(), 0, dx, 0, 500);

			invalidate();
			// selectedPosition is updated even for indicator moves, so a later touch on that same
			// item does not notify; the listener fires 400 ms after the move starts, before the
			// 500 ms animation ends.
			if (index != selectedPosition) {
				selectedPosition = index;
				if (isIndicator == false && onMenuItemSelectListener != null) {
					final int menuIndex = index;
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							onMenuItemSelectListener.onMenuItemSelect(menuIndex);
						}
					}, 400);
				}
			}
		}
		
		@Override
		public void computeScroll(){
			super.computeScroll();
			// Called while drawing; while the Scroller runs, each pass applies its current x and
			// invalidates to request the next frame.
			if(this.scroller.computeScrollOffset()){
				scrollTo(this.scroller.getCurrX(),0);
				invalidate();
			}
		}

		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int touchX = (int)event.getX();			
			int position = -1;
			
			for (int i = 0; i < menuContainer.getChildCount(); i++) {
				View menuItemView = menuContainer.getChildAt(i);
				int itemWidth = menuItemView.getLeft();
				int nextItemWidth = menuItemView.getRight();
				if (touchX > itemWidth && touchX < nextItemWidth) {
					position = i;
					break;
				}
			}
			// A user touch always counts as a non-indicator move, clearing any flag left by
			// scrollToPositionDelayed.
			isIndicator = false;
			showThumb();
			scrollToMenu(position);
			return super.onTouchEvent(event);
		}
		
	}

	public int getMenuCount(){
		return menuContainer.getChildCount();
	}
	
	/**
	 * 显示选中框
	 */
	public void showThumb(){
		if((null != thumbView) && (thumbView.getVisibility() != View.VISIBLE)){
			if ((null != thumbView) && (thumbView.getVisibility() != View.VISIBLE ))
			{
				thumbView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 隐藏选中框
	 */
	public void hideThumb(){
		if((null != thumbView) && (thumbView.getVisibility() != View.INVISIBLE)){
			thumbView.setVisibility( View.INVISIBLE);
			// Clearing the selection means the next move to any item, even the same one, notifies
			// the listener again.
			selectedPosition = -1;
		}
	}
	
	public void scrollToPosition(int position){
		scrollToPositionAnimated(position, false);
	}
	
	public void scrollToPositionDelayed(final int position,int delay, boolean isIndicater){
		// The flag is set now rather than when the runnable runs, so a later call or touch before
		// the delay ends decides how the move is treated.
		isIndicator = isIndicater;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (scrollerLayout != null) {
					scrollerLayout.scrollToMenu(position);
				}
			}
		},delay);
		
	}

	public void scrollToPositionAnimated(final int position, boolean isIndicater) {
		// isIndicater is passed through, so the listener is notified only for a non-indicator call.
		scrollToPositionDelayed(position, 0, isIndicater);
	}

	public void setMenuContainer(ViewGroup menuContainer) {
		this.menuContainer = menuContainer;
	}

	public void setOnMenuItemSelectListener(OnMenuItemSelectListener onMenuItemSelectListener) {
		this.onMenuItemSelectListener = onMenuItemSelectListener;
	}
	
	@SuppressLint("NewApi") public void setThumb(Drawable thumb) {
		this.thumb = thumb;
		if (thumbView != null) {
			thumbView.setBackground(thumb);
		}
	}
	
	public void setThumb(int resId) {
		Drawable thumb = getContext().getResources().getDrawable(resId);
		this.setThumb(thumb);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (menuContainer != null) {
			int menuCount = menuContainer.getChildCount();
			if (menuCount > 0) {
				// Integer division drops the remainder: a 600 px width gives 150 with 4 items and
				// 85 with 7. With no items, itemWidth keeps its last value.
				itemWidth = (int) ((getMeasuredWidth()) / (menuCount));
			}
			Log.i(TAG, "childCount:" + menuCount + ", " + itemWidth +","+ this.getMeasuredWidth());
			LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
			params.width = itemWidth;
		}
	}

	public interface OnMenuItemSelectListener {
		public void onMenuItemSelect(int position);
	}
	
	public interface OnMenuItemLongClickListener {
		/***
		 * 菜单项长按监听
		 * @param position 菜单位置
		 * @param v 菜单View实例
		 */
		public boolean onMenuItemLongClick(int position, View v);
	}

}
