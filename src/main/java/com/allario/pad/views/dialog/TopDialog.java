/*
 * Dialog that drops in at the top of the screen, at full display width and 60% of its height,
 * dimmed, with the AnimTop window animation. Its setContentView overrides put caller views into
 * dialog_view_base's content area. For that reason the constructor installs that frame through
 * super before looking up contentLayout.
 */
package com.allario.pad.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.allario.pad.R;

public class TopDialog extends BaseDialog {

	private LinearLayout contentLayout;
	
	@Override
	public void setContentView(View view) {
		// Holds one view at a time; earlier content is removed.
		contentLayout.removeAllViews();
		contentLayout.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
	}
	@Override
	public void setContentView(int layoutResID) {
		setContentView(View.inflate(getContext(), layoutResID, null));
	}
	
	public TopDialog(Context context) {
		super(context);
		super.setContentView(R.layout.dialog_view_base);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.6f;
		// A 1080x1920 display gives a 1080x1152 window.
		window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth()),
						(int) (window.getWindowManager().getDefaultDisplay().getHeight()*0.6));

		contentLayout = (LinearLayout) findViewById(R.id.fr_content);
		// Top gravity puts the window against the top edge instead of the centre.
		window.setGravity(Gravity.TOP);
		window.setWindowAnimations(R.style.AnimTop);
	}

	public LinearLayout getContentLayout() {
		return contentLayout;
	}
}
