/*
 * The mirror of the left-aligned wheel: after each item refresh it sets the right padding of each
 * visible item's text to offsetRightPadding times that row's closeness to the center row. This
 * applies only when the adapter is an AbstractWheelAdapter, and the other paddings are kept. With
 * the default offset of 0, every right padding is reset to zero.
 */
package com.allario.frame.ui.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.allario.frame.ui.widget.wheelview.adapter.AbstractWheelAdapter;

public class RightWheelView extends WheelView{
	
	/** 偏移的距离 */
	private int offsetRightPadding = 0; 
	
	public RightWheelView(Context context) {
		super(context);
	}
	
	public RightWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RightWheelView(Context context, AttributeSet attrs) {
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
				int shift = this.visibleItemCount/2 - Math.abs(i-this.visibleItemCount/2);
				// Example with 5 visible rows and an offset of 8: right paddings come out as
				// 0,8,16,8,0.
				itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), offsetRightPadding*shift, itemView.getPaddingBottom());
			}
		}
		return flag;
	}

	public int getOffsetRightPadding() {
		return offsetRightPadding;
	}

	public void setOffsetRightPadding(int offsetRightPadding) {
		this.offsetRightPadding = offsetRightPadding;
	}
}
