package com.allario.pad.views.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.allario.frame.ui.widget.wheelview.adapter.AbstractWheelAdapter;

/**
 * The frame's wheel with the adapter-style calls of the pad screens: an ArrayWheelAdapter, the
 * number of visible rows, and text sizes in pixels for the rows and for the selected middle row.
 */
public class WheelView extends com.allario.frame.ui.widget.wheelview.WheelView {

	public int textSize = 24;
	public int selectedTextSize = 24;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVisibleItems(int count) {
		visibleItemCount = count;
		updateItems();
	}

	public void setAdapter(final ArrayWheelAdapter<?> adapter) {
		setViewAdapter(new AbstractWheelAdapter(getContext(), 0) {
			@Override
			public int getItemsCount() {
				return adapter.getItemsCount();
			}

			@Override
			public CharSequence getItemText(int index) {
				return adapter.getItem(index);
			}
		});
	}

	@Override
	protected boolean updateItems() {
		if (!super.updateItems()) {
			return false;
		}
		int middle = visibleItemCount / 2;
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			TextView row = (TextView) itemsLayout.getChildAt(i);
			row.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == middle ? selectedTextSize : textSize);
		}
		return true;
	}
}
