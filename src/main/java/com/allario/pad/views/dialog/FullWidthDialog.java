/*
 * Dialog whose window spans the full screen width with wrapped height, placing caller views in the
 * contentLayout it inherits from ContentDialog.
 */
package com.allario.pad.views.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * 橫向填滿屏幕
 */
public class FullWidthDialog extends ContentDialog {

	@Override
	public View getContentLayout() {
		return contentLayout;
	}

	@Override
	public void setContentView(View view) {
		// Replaces any earlier view, then adds the new one at full width with weight 1.
		contentLayout.removeAllViews();
		contentLayout.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflates without a parent, then goes through the single-view override above.
		setContentView(View.inflate(getContext(), layoutResID, null));
	}

	public FullWidthDialog(Context context) {
		super(context);
        // Runs after the super constructor, so this size replaces any window size set there.
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
	}

}
