/*
 * Wraps ViewPager so swiping can be switched off with setScanScroll; while disabled, the pager
 * neither intercepts touches from its children nor drags, and it consumes touches that reach it.
 */
package com.allario.pad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScanScrollViewPager extends  ViewPager {

	private boolean canScroll = true;

	public ScanScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (canScroll) {
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (canScroll) {
			return super.onTouchEvent(ev);
		}
		return true;

	}

	public void setScanScroll(boolean isCanScroll) {
		this.canScroll = isCanScroll;
	}

}
