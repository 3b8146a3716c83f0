/*
 * Large dimmed dialog sized from the display, by default 90% of the width and 80% of the height.
 * Its dialog_big_base frame holds a close button and a content area. The setContentView overrides
 * put caller views into that inner area rather than replacing the frame. For that reason each
 * constructor must install the frame and look up contentLayout before any override is called. The
 * back key can be blocked with disableBack.
 */
package com.allario.pad.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allario.pad.R;

public class BigDialog extends BaseDialog implements View.OnClickListener {
	/**
	 * Set once by disableBack and never cleared here. While true, the back key is swallowed.
	 */
	private boolean backBlocked = false;

	private LinearLayout contentLayout;
	private ImageView cancelButton;
	
	@Override
	public void setContentView(View view) {
		// Only one caller view lives in the content area at a time; each call removes the previous
		// one.
		contentLayout.removeAllViews();
		// Weight 1 lets the view fill the width and take the area's spare height.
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
		// Inflates without a parent and goes through the single-view override, so the layout's own
		// root params are replaced by the ones above.
		setContentView(View.inflate(getContext(), layoutResID, null));
	}
	
	public void disableBack(){
		backBlocked = true;
	}

	public BigDialog(Context context) {
		super(context);
		// Calls super because this class's own setContentView uses contentLayout, which is still
		// null at this point.
		super.setContentView(R.layout.dialog_big_base);
		//设置窗口大小
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
        // Assigning rather than OR-ing replaces any existing window flags with the dim flag alone.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.6f;
        // A 1920x1200 display gives a 1728x960 window.
        dialogWindow.setLayout(
        		(int) (dialogWindow.getWindowManager().getDefaultDisplay()
						.getWidth()*0.9),
                (int)(dialogWindow.getWindowManager().getDefaultDisplay()
						.getHeight()*0.8));

        contentLayout = (LinearLayout) findViewById(R.id.fr_content);
        cancelButton = (ImageView) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
	}

	/**
	 * Works like the default constructor but scales by the given fractions; 0.5f and 0.5f give
	 * half the display in each direction.
	 */
	public BigDialog(Context context, float wscale, float hscale) {
		super(context);
		super.setContentView(R.layout.dialog_big_base);
		//设置窗口大小
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.6f;
        dialogWindow.setLayout(
				(int) (dialogWindow.getWindowManager().getDefaultDisplay()
						.getWidth()*wscale),
				(int)(dialogWindow.getWindowManager().getDefaultDisplay()
						.getHeight()*hscale));

		contentLayout = (LinearLayout) findViewById(R.id.fr_content);
		cancelButton = (ImageView) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Takes exact pixel sizes for the window, or layout constants such as MATCH_PARENT.
	 */
	public BigDialog(Context context, int windowWidth, int windowHeight) {
		super(context);
		super.setContentView(R.layout.dialog_big_base);
		//设置窗口大小
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.6f;
		dialogWindow.setLayout(windowWidth, windowHeight);

		contentLayout = (LinearLayout) findViewById(R.id.fr_content);
		cancelButton = (ImageView) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
	}

	public View getContentLayout() {
		return contentLayout;
	}

	public View getContentView(int resid) {
		return contentLayout.findViewById(resid);
	}

	public void setRootBackgroundColor(int color){
		// Colours the frame's root view with id parent, not the content area.
		View parentView = findViewById(R.id.parent);
		parentView.setBackgroundColor(color);
	}
	
	public void setBottomGravity(){
		Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
	}
	
	public void setDimAmount(float value){
		Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = value;
	}
	
	/**
	 * Only makes the close button visible. Nothing here hides it, so its starting visibility comes
	 * from the layout.
	 */
	public void showCancelButton(){
		cancelButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int resid = v.getId();
		// Only the close button is registered with this listener.
		if(resid == R.id.btn_cancel){
			dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back press, so the dialog stays open.
		if(keyCode == KeyEvent.KEYCODE_BACK && backBlocked){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
