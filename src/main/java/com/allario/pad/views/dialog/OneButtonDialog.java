/*
 * ConfirmDialog that hides the divider and the right button, leaving only the left button and its
 * listener.
 */
package com.allario.pad.views.dialog;

import android.content.Context;
import android.view.View;

public class OneButtonDialog extends ConfirmDialog implements View.OnClickListener {

	public OneButtonDialog(Context context) {
		super(context);
		divider.setVisibility(View.GONE);

		rightButton.setVisibility(View.GONE);
	}
	
}
