package com.allario.pad.views.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Dialog whose content sits in one vertical LinearLayout, which subclasses fill.
 */
public class ContentDialog extends BaseDialog {

	protected LinearLayout contentLayout;

	public ContentDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Dialog's own method, so a subclass's setContentView, which fills contentLayout, is not used here.
		super.setContentView(contentLayout);
	}

	public View getContentLayout() {
		return contentLayout;
	}
}
