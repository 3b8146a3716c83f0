/*
 * Root dialog for this package; right after construction it switches its context to the Holo
 * input-method theme for every subclass.
 */
package com.allario.pad.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

	@SuppressLint("InlinedApi")
	public BaseDialog(Context context) {
		super(context);
		getContext().setTheme(android.R.style.Theme_Holo_InputMethod);
	}
}
