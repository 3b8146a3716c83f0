/*
 * Dialog with a title bar and a content area from dialog_base, 80% of the display width with
 * wrapped height and a 0.4 dim. Its setContentView overrides place caller views in the area below
 * the title. For that reason the constructor installs the frame through super first. ConfirmDialog
 * builds on this class.
 */
package com.allario.pad.views.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allario.pad.R;

public class TitleDialog extends BaseDialog {

	private LinearLayout contentLayout;
	private TextView titleView;
	
	@Override
	public void setContentView(View view) {
		contentLayout.removeAllViews();
		contentLayout.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentLayout.removeAllViews();
		contentLayout.addView(view, params);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(View.inflate(getContext(), layoutResID, null));
	}
		
	public TitleDialog(Context context) {
		super(context);
		// Calls super here, since the overrides need contentLayout, which is found only after this
		// frame is in place.
		super.setContentView(R.layout.dialog_base);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.4f;

		int width = dialogWindow.getWindowManager().getDefaultDisplay()
				.getWidth();
		// A 1200-pixel-wide display gives a 960-pixel-wide window.
		dialogWindow.setLayout((int) (width * 0.8),
				WindowManager.LayoutParams.WRAP_CONTENT);

		contentLayout = (LinearLayout) findViewById(R.id.fr_content);
		titleView = (TextView) findViewById(R.id.tv_title);
	}

	public View getContentLayout() {
		return contentLayout;
	}

	/**
	 * Writes straight into the layout's own title view.
	 */
	public void setTitleText(String text) {
		this.titleView.setText(text);
	}
}
