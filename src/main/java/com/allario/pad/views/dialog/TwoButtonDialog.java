/*
 * Untitled dialog with a content frame and two text buttons from dialog_base_no_title, 95% of the
 * display width with wrapped height. Each button calls its own optional listener interface and
 * then dismisses the dialog. Caller content goes into a FrameLayout through the setContentView
 * overrides, which need the frame set up in the constructor first.
 */
package com.allario.pad.views.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allario.pad.R;

public class TwoButtonDialog extends BaseDialog implements View.OnClickListener {

	private FrameLayout contentLayout;
	private TextView leftButton;
	private TextView rightButton;

	private OnLeftClickListener leftListener;
	private OnRightClickListener rightListener;

	/**
	 * Kept for resolving the string resource ids given for button labels.
	 */
	private Context context;

	public TwoButtonDialog(Context context) {
		super(context);
		// Calls super because the overrides below add into contentLayout, which is assigned only
		// after this call.
		super.setContentView(R.layout.dialog_base_no_title);
		// 设置窗口大小
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.6f;

		int width = dialogWindow.getWindowManager().getDefaultDisplay()
				.getWidth();
		int height = dialogWindow.getWindowManager().getDefaultDisplay()
				.getHeight();
		// A 1000-pixel-wide display gives a 950-pixel-wide window; the height follows the content.
		dialogWindow.setLayout((int) (width * 0.95),
				WindowManager.LayoutParams.WRAP_CONTENT);

		contentLayout = (FrameLayout) findViewById(R.id.fr_context);
		leftButton = (TextView) findViewById(R.id.tv_left);
		rightButton = (TextView) findViewById(R.id.tv_right);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		this.context = context;
	}

	public View getContentLayout() {
		return contentLayout;
	}

	/**
	 * Takes a string resource id, not text.
	 */
	public void setLeftText(int text) {
		this.leftButton.setText(context.getString(text));
	}

	public void setOnLeftClickListener(OnLeftClickListener listener) {
		this.leftListener = listener;
	}

	public void setOnRightClickListener(OnRightClickListener listener) {
		this.rightListener = listener;
	}

	public void setRightText(int text) {
		this.rightButton.setText(context.getString(text));
	}

	@Override
	public void onClick(View v) {
		int resid = v.getId();
		// The listener runs before dismiss, so it sees the dialog still showing. With no listener,
		// the button only closes the dialog.
		switch (resid) {
		case R.id.tv_left:
			if (leftListener != null) {
				leftListener.onLeftClick();
			}
			dismiss();
			break;
		case R.id.tv_right:
			if (rightListener != null) {
				rightListener.onRightClick();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentView(View view) {
		// Clears the frame first, so only the newest view is kept, added at full width with
		// wrapped height.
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

	/**
	 * Separate single-method interfaces, so a caller can set only one of them.
	 */
	public interface OnLeftClickListener {
		public void onLeftClick();
	}

	public interface OnRightClickListener {
		public void onRightClick();
	}
}
