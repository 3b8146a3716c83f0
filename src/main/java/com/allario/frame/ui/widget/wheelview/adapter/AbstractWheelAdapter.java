package com.allario.frame.ui.widget.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter that shows each item's text in a TextView, either a plain one or the one found in
 * the item layout.
 */
public abstract class AbstractWheelAdapter {

	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	public static final int DEFAULT_TEXT_SIZE = 24;

	protected Context context;
	protected LayoutInflater inflater;

	/** Item layout, 0 for a plain TextView. Colour and size come from this adapter either way. */
	private int itemLayout;
	/** Id of the TextView inside the item layout, 0 when the layout itself is the TextView */
	private int itemTextId;

	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;

	protected AbstractWheelAdapter(Context context, int itemLayout) {
		this.context = context;
		this.itemLayout = itemLayout;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public abstract int getItemsCount();

	/**
	 * Text of the item at index, which lies in 0..getItemsCount()-1.
	 */
	public abstract CharSequence getItemText(int index);

	/**
	 * Item view for index; an index outside the items gives an empty row.
	 */
	public View getView(int index, View cachedView, ViewGroup parent) {
		if (cachedView == null) {
			cachedView = itemLayout == 0 ? new TextView(context) : inflater.inflate(itemLayout, parent, false);
		}
		TextView textView = findTextView(cachedView, itemTextId);
		if (textView != null) {
			boolean inRange = index >= 0 && index < getItemsCount();
			textView.setText(inRange ? getItemText(index) : "");
			configureTextView(textView);
		}
		return cachedView;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
	}

	public TextView findTextView(View view, int textId) {
		if (textId == 0 && view instanceof TextView) {
			return (TextView) view;
		}
		return textId == 0 ? null : (TextView) view.findViewById(textId);
	}

	public int getTextViewResourceId() {
		return itemTextId;
	}

	public void setItemLayout(int itemLayout) {
		this.itemLayout = itemLayout;
	}

	public void setItemTextId(int itemTextId) {
		this.itemTextId = itemTextId;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
}
