/*
 * Maps wheel positions to whole numbers: position i shows minValue + i. With min 1 and max 12
 * there are 12 items, and position 0 shows 1.
 */
package com.allario.frame.ui.widget.wheelview.adapter;

import android.content.Context;

/**
 * Wheel items for the whole numbers minValue..maxValue, each formatted with format (e.g. "%02d").
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this(context, minValue, maxValue, format, 0);
	}

	/**
	 * An itemLayout of 0 makes the base adapter use a plain TextView for each row.
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, int itemLayout) {
		super(context, itemLayout);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Both ends are included, so max equal to min gives one item, and max below min gives a
		// count of zero or less.
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		int value = minValue + index;
		// With format "%02d" the value 5 shows as "05"; with no format it shows as "5".
		return format != null ? String.format(format, value) : Integer.toString(value);
	}
}
