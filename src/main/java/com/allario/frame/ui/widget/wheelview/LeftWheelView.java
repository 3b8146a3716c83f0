/*
 * A WheelView that, after each item refresh, sets the left padding of each visible item's text to
 * offsetLeftPadding times that row's closeness to the center row, bending the column into an arc.
 * This applies only when the adapter is an AbstractWheelAdapter, and the other paddings are kept.
 * With the default offset of 0, every left padding is reset to zero.
 */
package com.allario.frame.ui.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.allario.frame.ui.widget.wheelview.adapter.AbstractWheelAdapter;

/**
 * <b>功能描述：</b>左对齐滚动条<br><br>
 */
public class LeftWheelView extends WheelView{
	
	/** 偏移的距离 */
	private int offsetLeftPadding = 0; 
	
	public LeftWheelView(Context context) {
		super(context);
	}
	
	public LeftWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LeftWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean updateItems() {
		boolean flag = super.updateItems();
		//增加textView的滚动效果
		for(int i=0; i<this.visibleItemCount; i++){
			View view = itemsLayout.getChildAt(i);
			if(wheelAdapter instanceof AbstractWheelAdapter){
				AbstractWheelAdapter adapter = (AbstractWheelAdapter) wheelAdapter;
				TextView itemView = adapter.findTextView(view, adapter.getTextViewResourceId());
				// Example with 5 visible rows and an offset of 10: shifts 0,1,2,1,0 give left
				// paddings 0,10,20,10,0.
				int shift = this.visibleItemCount/2 - Math.abs(i-this.visibleItemCount/2);
				itemView.setPadding(offsetLeftPadding*shift, itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
			}
		}
		return flag;
	}

	public int getOffsetLeftPadding() {
		return offsetLeftPadding;
	}

	public void setOffsetLeftPadding(int offsetLeftPadding) {
		this.offsetLeftPadding = offsetLeftPadding;
	}

}
