/*
 * A dialog that shows a rotating image with an optional message, dims the screen behind it and can
 * refuse the back key. The constructor inflates the layout, finds both views and attaches the
 * rotation. show reloads and restarts the rotation, the window gaining focus does the same after
 * 50 ms, and dismiss cancels it. loadingAnimation is shared by all of these, so each restart
 * replaces the instance that dismiss will cancel.
 */
package com.allario.frame.ui.edit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppResources;

public class LoadingDialog extends Dialog {
	
	/**
	 * Runnables posted from onWindowFocusChanged run on the looper of the thread that built the
	 * dialog.
	 */
	private Handler handler = new Handler();

	/** 是否禁止用返回键取消. */
	private boolean cannotCancel;

	/** loading动画 */
	private ImageView loadingImage;
	
	/** 提示信息 */
	private TextView messageView;

	/** 加载动画 */
	private Animation loadingAnimation;
	
	private String backTipMsg;

	public LoadingDialog(Context ctx) {
		this(ctx, null);
	}

	public void setMessage(String msg){
		// A null message is ignored, so the view keeps its current text.
		if(msg != null){
			messageView.setText(msg);
		}
	}

	public void dismiss() {
		if (this.loadingAnimation != null) {
			this.loadingAnimation.cancel();
		}
		super.dismiss();
	}
	
	/*
	 * 启动加载动画
	 */
	public void startLoadingAnimation(){
		try {
			loadingAnimation = AnimationUtils.loadAnimation(this.getContext(), AppResources.anim.loadingRotate);
			loadingImage.startAnimation(loadingAnimation);
			loadingAnimation.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With cannotCancel set, the back key is consumed and only backTipMsg is toasted;
		// otherwise the dialog handles the key normally.
		if (keyCode == KeyEvent.KEYCODE_BACK && cannotCancel) {
		   Toast.makeText(getContext(), backTipMsg, Toast.LENGTH_SHORT).show();
		   return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						loadingAnimation = AnimationUtils.loadAnimation(getContext(), AppResources.anim.loadingRotate);
						loadingImage.startAnimation(loadingAnimation);
						loadingAnimation.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 50);
		}
	}

	@Override
	public void show() {
		super.show();
		try {
			loadingAnimation = AnimationUtils.loadAnimation(this.getContext(), AppResources.anim.loadingRotate);
			loadingImage.startAnimation(loadingAnimation);
			loadingAnimation.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LoadingDialog(Context ctx, String loadingMsg) {
		this(ctx, loadingMsg, false, null);
	}

	public LoadingDialog(Context ctx, String loadingMessage, boolean canNotCancel, String backTipMsg){
		super(ctx);
		
		this.cannotCancel = canNotCancel;
		this.backTipMsg = backTipMsg;

		this.getContext().setTheme(android.R.style.Theme_InputMethod);
		setContentView(AppResources.LayoutRes.dialogLoading);

		loadingImage = (ImageView) findViewById(AppResources.IdRes.loadingImage);
		messageView = (TextView) findViewById(AppResources.IdRes.loadingMessage);
		// An empty message leaves the layout's own text in place.
		if (!TextUtils.isEmpty(loadingMessage)) {
			setMessage(loadingMessage);
		}

		final Window window = getWindow();
		final WindowManager.LayoutParams lp = window.getAttributes();
		// Assigning replaces every other window flag with dim-behind, and dimAmount 0.6 sets how
		// dark the content behind becomes.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.6f;
		// -2 is WRAP_CONTENT, so the window sizes to the layout in both directions.
		window.setLayout(-2,-2);

		loadingAnimation = AnimationUtils.loadAnimation(this.getContext(), AppResources.anim.loadingRotate);
		loadingImage.setAnimation(loadingAnimation);
	}
}
