/*
 * Dimmed dialog with a bare dialog_empty_base frame, sized to 90% of the display width and 80% of
 * its height. Its setContentView overrides place caller views in a RelativeLayout content area. It
 * also gives access to the root view with id parent and can change that view's background, the
 * gravity, theme and dim amount, and block the back key.
 */
package com.allario.pad.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allario.pad.R;

public class EmptyDialog extends BaseDialog{
	private boolean backBlocked = false;
	/**
	 * Looked up in the constructor after the frame is installed; the setContentView overrides
	 * depend on it.
	 */
	private RelativeLayout contentLayout;
	private DialogInterface.OnDismissListener dismissListener;
	
	@Override
	public void setContentView(View view) {
		contentLayout.removeAllViews();
		// Each call clears the content area first, so only one caller view is kept.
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
	
	public void disableBack(){
		backBlocked = true;
	}

	public EmptyDialog(Context context) {
		super(context);
		// Calls super because this class's override would add into contentLayout, which is still
		// null here.
		super.setContentView(R.layout.dialog_empty_base);
		//设置窗口大小
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
        // Assigning replaces any existing window flags with the dim flag alone.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.6f;
        // A 1280x800 display gives a 1152x640 window.
        dialogWindow.setLayout(
        		(int) (dialogWindow.getWindowManager().getDefaultDisplay()
						.getWidth()*0.9),
                (int)(dialogWindow.getWindowManager().getDefaultDisplay()
						.getHeight()*0.8));
        
        contentLayout = (RelativeLayout) findViewById(R.id.fr_content);
	}

	public View getContentLayout() {
		return contentLayout;
	}

	/**
	 * Returns the same view that both setRoot methods change, not contentLayout.
	 */
	public View getParentView(){
		return findViewById(R.id.parent);
	}
	
	public View getContentView(int resid) {
		return contentLayout.findViewById(resid);
	}
	
	public void setRootBackgroundResource(int resid) {
		View parentView = findViewById(R.id.parent);
		parentView.setBackgroundResource(resid);
	}
	
	public void setRootBackgroundColor(int color) {
		View parentView = findViewById(R.id.parent);
		parentView.setBackgroundColor(color);
	}
		
	public void setBottomGravity(){
		Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
	}
	
	/**
	 * Changes the theme of the dialog's context, which affects views inflated after the call, not
	 * ones already built.
	 */
	public void setThemeResource(int resId){
        getContext().setTheme(resId);
	}
	
	public void setDimAmount(float value){
		Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Uses |= so other flags stay set, then writes the params back with setAttributes so the
        // window applies the change.
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = value;
        dialogWindow.setAttributes(lp);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallows back once disableBack has been called; all other keys go to Dialog.
		if(keyCode == KeyEvent.KEYCODE_BACK && backBlocked){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

}
