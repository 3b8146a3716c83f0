/*
 * Shows an inflated layout as a standalone system-alert window through the application's
 * WindowManager, dimmed and sized to 90% by 80% of the display. show and hide add and remove the
 * view and record the state in shown, so repeated calls do nothing. Back either hides the window
 * or, after disableDismissOnBack, is only consumed.
 */
package com.allario.pad.views.dialog;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class FloatingWindow {

	private final String tag = "WindowUtils";
	private View rootView = null;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams;
	
	public Boolean shown = false; 
	private boolean dismissOnBack = true;
	
	public FloatingWindow(final Context context, int resId){
		// Uses the application context so the manager is not tied to the calling Activity.
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		rootView = createView(context, resId);
		
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;// 系统提示类型,可以在任何界面显示
		// Asks for portrait orientation while this window is showing.
		layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		
		layoutParams.dimAmount = 0.6f;
		// A 1080x1920 display gives a 972x1536 window.
		layoutParams.width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.9f);
		layoutParams.height = (int) (windowManager.getDefaultDisplay().getHeight() * 0.8f);
	}
	
	private View createView(final Context context, int resId){
		View view = LayoutInflater.from(context).inflate(resId, null);
		view.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back is always consumed, even when dismissOnBack is false, so it never reaches
				// other handlers. Other keys return false.
				if(keyCode == KeyEvent.KEYCODE_BACK){
					if(dismissOnBack){
						hide();
					}
					return true;
				}
				return false;
			}
		});
		
		return view;
	}
	
	public void disableDismissOnBack(){
		this.dismissOnBack = false;
	}
	
	public void hide() {
		// Skips removal when the view is not attached, which WindowManager would otherwise reject.
		if (shown && rootView != null) {
			windowManager.removeView(rootView);
			shown = false;
		}
	}
	
	public View getView(){
		return rootView;
	}
	
	public Boolean getShown(){
		return shown;
	}
	
	public void show() {
		// Adds only when not already shown, since adding the same view twice to WindowManager
		// fails.
		if (!shown && rootView != null) {
			windowManager.addView(rootView, layoutParams);
			shown = true;
		}
	}
	
}
