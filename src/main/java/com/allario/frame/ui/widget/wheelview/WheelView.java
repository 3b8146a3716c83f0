package com.allario.frame.ui.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allario.frame.ui.widget.wheelview.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows visibleItemCount rows with the current item in the middle. Dragging moves
 * the current item one row per row height; a cyclic wheel wraps around at both ends.
 */
public class WheelView extends FrameLayout {

	private static final int DEF_VISIBLE_ITEMS = 5;

	/** Text colour of the middle row, shared by every wheel; 0 keeps the adapter's colour. */
	private static int mCurrentTextColor;

	protected int visibleItemCount = DEF_VISIBLE_ITEMS;
	protected LinearLayout itemsLayout;
	protected AbstractWheelAdapter wheelAdapter;

	private int currentItem;
	private boolean cyclic;
	/** Rows fade with their distance from the middle row. */
	private boolean transparencyTextColor;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private float lastTouchY;

	public WheelView(Context context) {
		super(context);
		initLayout(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	private void initLayout(Context context) {
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public static void setmCurrentTextColor(int color) {
		mCurrentTextColor = color;
	}

	public AbstractWheelAdapter getViewAdapter() {
		return wheelAdapter;
	}

	/**
	 * The current item stays; a caller that shortens the list moves it back into range.
	 */
	public void setViewAdapter(AbstractWheelAdapter adapter) {
		this.wheelAdapter = adapter;
		updateItems();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		updateItems();
	}

	public void setTransparencyTextColor(boolean transparencyTextColor) {
		this.transparencyTextColor = transparencyTextColor;
		updateItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * An index outside the items wraps round on a cyclic wheel and is ignored otherwise. The move is
	 * immediate, animated or not; the changing listeners hear of every change.
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (wheelAdapter == null || wheelAdapter.getItemsCount() == 0) {
			return;
		}
		int count = wheelAdapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			updateItems();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * Text of the current item, "" while it lies outside the adapter's items.
	 */
	public String getCurrentViewText() {
		if (wheelAdapter == null || currentItem >= wheelAdapter.getItemsCount()) {
			return "";
		}
		return wheelAdapter.getItemText(currentItem).toString();
	}

	/**
	 * Rebuilds the visibleItemCount rows around the current item from the adapter, so a changed
	 * item layout or text style shows at once.
	 */
	protected boolean updateItems() {
		if (wheelAdapter == null) {
			return false;
		}
		itemsLayout.removeAllViews();
		int count = wheelAdapter.getItemsCount();
		int middle = visibleItemCount / 2;
		for (int i = 0; i < visibleItemCount; i++) {
			int index = currentItem - middle + i;
			if (cyclic && count > 0) {
				index = (index % count + count) % count;
			}
			View view = wheelAdapter.getView(index, null, itemsLayout);
			TextView textView = wheelAdapter.findTextView(view, wheelAdapter.getTextViewResourceId());
			if (i == middle && mCurrentTextColor != 0 && textView != null) {
				textView.setTextColor(mCurrentTextColor);
			}
			view.setAlpha(transparencyTextColor ? 1f - 0.3f * Math.abs(i - middle) : 1f);
			itemsLayout.addView(view);
		}
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The item layout may have been set after the adapter.
		updateItems();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || wheelAdapter == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = event.getY();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				View row = itemsLayout.getChildAt(0);
				int rowHeight = row != null && row.getHeight() > 0
						? row.getHeight() : ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
				int rows = (int) ((event.getY() - lastTouchY) / rowHeight);
				if (rows != 0) {
					lastTouchY += rows * rowHeight;
					// Dragging down brings earlier items into the middle.
					setCurrentItem(currentItem - rows);
				}
				break;
			default:
				break;
		}
		return true;
	}
}
