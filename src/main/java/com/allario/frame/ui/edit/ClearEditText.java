/*
 * An EditText that shows a clear icon at its right end only while it is focused and holds text,
 * and empties itself when a touch ends over that icon. The constructor reads an optional
 * drawablePadding resource reference. init then picks the icon, sets the icon gap and registers
 * the view as its own focus and text listener. onFocusChange stores focus in focused, which
 * onTextChanged reads, so both paths toggle the icon through setClearIconVisible. shake plays a
 * horizontal jiggle built by shakeAnimation.
 */
package com.allario.frame.ui.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import app.config.AppResources;

/**
 * <b>功能描述：</b>自带叉叉的EditText<br>
 * 可以根据资源文件来控制 clearDrawable 和 drawablePadding<br>
 * 若 drawablePadding 不设置，则根据屏幕宽度进行缩放<br><br>
 */
public class ClearEditText extends AppCompatEditText implements
		View.OnFocusChangeListener, TextWatcher {
	/**
	 * 删除按钮的引用
	 */
	private Drawable clearDrawable;
	
	/**
	 * -1 means no usable attribute was found, and init then chooses the gap from the screen width.
	 */
	private int drawablePadding = -1;
	
	/**
	 * 控件是否有焦点
	 */
	private boolean focused;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		for(int i=0; attrs != null && i<attrs.getAttributeCount(); i++){
			if("drawablePadding".equals(attrs.getAttributeName(i))){
				try{
					String filed = attrs.getAttributeValue(i);
					// Only resource references are used: the text after @ is parsed as a decimal
					// resource id. A literal value is ignored, and a parse failure is printed and
					// leaves -1.
					if(filed.startsWith("@")){
						drawablePadding = (int)context.getResources().getDimension(Integer.parseInt(filed.substring(1)));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		init(context);
	}

	private void init(Context context) {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3,）
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(
					AppResources.drawable.clearIcon
			);
		}
		// setCompoundDrawables draws with the drawable's current bounds, so they are fixed here to
		// the intrinsic size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),clearDrawable.getIntrinsicHeight());

		// 根据屏幕宽度调整图标间距
		WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
		// Example: a screen 1080 px wide gives a 40 px gap and 800 gives 30. Below 720 no gap is
		// set, so the style's value stays.
		if(drawablePadding == -1){
			if (widthPixels>=1080) {
				this.setCompoundDrawablePadding(40);
			} else if (widthPixels>=720) {
				this.setCompoundDrawablePadding(30);
			}
		}else{
			this.setCompoundDrawablePadding(drawablePadding);
		}
		
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text set while the view is unfocused never shows the icon.
		if (focused) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.focused = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 -
	 * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				// The hit band runs from the icon's left edge to the right padding. For example,
				// width 600, paddingRight 20, gap 40 and a 48 px icon give x between 492 and 580.
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					// Clearing fires onTextChanged, which hides the icon, and the event still goes
					// on to super.
					this.setText("");
				}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 */
	protected void setClearIconVisible(boolean visible) {
		// The other three compound drawables are passed back unchanged.
		Drawable right = visible ? clearDrawable : null;
		setCompoundDrawables(
				getCompoundDrawables()[0],
				getCompoundDrawables()[1], right,
				getCompoundDrawables()[3]
		);
	}


	/** 晃动 控件 */
	public static Animation shakeAnimation(int counts)
	{
		// Moves 10 px right and back, and CycleInterpolator repeats that counts times over the
		// 1000 ms.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	/** 输入框 晃动起来 */
	public void shake(){
		this.startAnimation(shakeAnimation(5));
	}
}
