/*
 * Builds and shows the app's dialogs and toasts from custom layouts. The create methods inflate a
 * layout into a translucent AlertDialog, wire its close controls to cancel it and return it
 * unshown, while the show methods display their dialog at once. One loading dialog is shared
 * through a static field. Show, update and dismiss post their work to a common handler, so they
 * run in posting order on its thread. The dialog's own cancel and dismiss listeners clear the
 * field, so the next show builds a new one.
 */
package com.allario.pad.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import app.util2.AppLog;

import com.allario.frame.ui.edit.dialog.LoadingDialog;
import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.views.dialog.OneButtonDialog;

public class DialogHelper {

	static final String TAG = DialogHelper.class.getSimpleName();

	/**
	 * Holds the one loading dialog, or null when none is alive.
	 */
	static LoadingDialog loadingDialog = null;
	/**
	 * The no-argument Handler binds to the looper of the thread that initializes this class, so
	 * every posted task runs on that thread.
	 */
	static Handler handler = new Handler();

	public static AlertDialog createTipDialogRes(final Context context, @StringRes int msg) {
		String msgStr = context.getString(msg);
		return createTipDialog(context, msgStr);
	}

	public static AlertDialog createTipDialog(final Context context, String msg) {
		// btn_yes keeps its layout label and gets no listener here.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice, null);
		final AlertDialog dialog = new AlertDialog.Builder(context,R.style.Translucent_Dialog).setView(view).create();

		TextView tv_tip = view.findViewById(R.id.tv_tip);
		tv_tip.setText(msg);

		// Both the close icon and btn_no call cancel rather than dismiss, so any cancel listener
		// added to the returned dialog fires for either.
		view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		return dialog;
	}

	public static AlertDialog createChoiceDialog(final Context context, String msg, String tipYes, String tipNo) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice, null);
		final AlertDialog dialog = new AlertDialog.Builder(context,R.style.Translucent_Dialog).setView(view).create();

		TextView tv_tip = view.findViewById(R.id.tv_tip);
		tv_tip.setText(msg);

		// Unlike createTipDialog, both button labels come from the caller; only btn_no is wired
		// here.
		Button btn_yes = view.findViewById(R.id.btn_yes);
		btn_yes.setText(tipYes);

		Button btn_no = view.findViewById(R.id.btn_no);
		btn_no.setText(tipNo);

		view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		return dialog;
	}

	public static AlertDialog createTipDialogNoIcon(final Context context, @StringRes int msg) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice, null);
		final AlertDialog dialog = new AlertDialog.Builder(context,R.style.Translucent_Dialog).setView(view).create();

		TextView tv_tip = view.findViewById(R.id.tv_tip);
		tv_tip.setText(context.getString(msg));

		// Same layout as createTipDialog, with ic_icon hidden and the message taken from a
		// resource.
		view.findViewById(R.id.ic_icon).setVisibility(View.GONE);

		view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		return dialog;
	}

	public static AlertDialog createInputDialog(final Context context, String msg, String tip) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice_input, null);
		final AlertDialog dialog = new AlertDialog.Builder(context,R.style.Translucent_Dialog).setView(view).create();

		TextView tv_tip = view.findViewById(R.id.tv_tip);
		tv_tip.setText(msg);

		// The entered text stays in et_input; nothing here reads it.
		EditText et_content = view.findViewById(R.id.et_input);
		et_content.setHint(tip);

		view.findViewById(R.id.ic_icon).setVisibility(View.GONE);

		view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		return dialog;
	}

	public static AlertDialog createAlertDialog(final Context context,String title, String content, boolean isIVColse) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_alert, null);
		final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Translucent_Dialog).setView(view).create();

		TextView tvTitle = view.findViewById(R.id.tv_base_alert_title);
		tvTitle.setText(title);

		TextView tvContent = view.findViewById(R.id.tv_base_alert_content);
		tvContent.setText(content);

		if(isIVColse){
			view.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
		}else{
			view.findViewById(R.id.iv_close).setVisibility(View.GONE);
		}

		// The close listener is attached even when isIVColse hides the icon, so it only takes
		// effect while the icon is visible.
		view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		return dialog;
	}

	public static void dismissLoadingDialog() {
		AppLog.info(TAG, "dismissDialog");

		// Posted, so it runs after any show already queued; the field is cleared even when the
		// dialog is not showing.
		handler.post(new Runnable() {
			public void run() {
				if(loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				loadingDialog = null;
			}
		});
	}

	/**
	 * Drops the loading dialog, which holds the context of the screen that showed it; called when
	 * that screen is destroyed.
	 */
	public static void release() {
		// Unlike the other loading-dialog methods, this runs at once on the calling thread instead
		// of being posted. A show still queued on the handler therefore runs after it and builds a
		// new dialog.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	public static void updateLoadingMessage(final String msg) {
		handler.post(new Runnable() {
			public void run() {
				// Has no effect when no loading dialog is showing, and the message is not kept for
				// a later show.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.setMessage(msg);
				}
			}
		});
	}

	public static void showWarmSuggest(Context context, String message, View.OnClickListener listener) {
		String title = context.getString(R.string.warm_suggest);
		showConfirm(context, title, message, listener);
	}

	public static void showConfirm(Context context, String title, String message, View.OnClickListener listener) {
		showMessageDialog(context, title, message, true, listener);
	}

	public static void showMessageDialog(final Context context, final String title, final String message, final boolean back, final View.OnClickListener listener) {
		final OneButtonDialog dialog = new OneButtonDialog(context);
		dialog.setTitleText(title);
		dialog.setMessage(message);
		// showWarmSuggest and showConfirm both pass true for back, so their dialogs stay
		// cancelable.
		dialog.setCancelable(back);
		dialog.setOnLeftClickListener(listener);
		dialog.show();
	}

	public static void showExitDialog(final Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_exit_app, null);
		final AlertDialog dialog = new AlertDialog.Builder(context,R.style.Translucent_Dialog).setView(view).create();
		view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		view.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exit is handed to the application; the dialog itself is not closed here.
				XpcApplication.getInstance().exitApp();
			}
		});
		dialog.show();
	}

	public static void showLoading(final Context context, final String msg) {
		// A loading dialog shown this way can be cancelled by the user.
		showLoadingDialog(context, msg, true);
	}

	public static void showLoadingDialog(final Context context, final String msg, final boolean cancel) {
		AppLog.info(TAG, "showLoadingDialog");
		handler.post(new Runnable() {
			public void run() {
				// The context is checked when the task runs, not when it is posted.
				if(context == null) return;

				// msg is the lock object, so it must not be null, or entering the block throws
				// NullPointerException.
				synchronized (msg) {
					if (loadingDialog == null) {
						// Created only when no dialog exists. A later call while one is alive
						// reuses it with its earlier context, changing only its cancelable flag
						// and message.
						loadingDialog = new LoadingDialog(context);

						// Clearing the field on cancel or dismiss lets the next show build a fresh
						// dialog instead of reusing a closed one.
						loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								loadingDialog = null;
							}
						});

						loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialogInterface) {
								loadingDialog = null;
							}
						});
					}
				}

				loadingDialog.setCancelable(cancel);
				loadingDialog.setMessage(msg);
				// show runs only when the dialog is not already visible, so repeated calls update
				// one dialog rather than stacking several.
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
		});
	}

	public static void showToast(Context context, final String message) {
		if(context == null) return;

		// An Activity is swapped for the application context so the posted toast does not hold the
		// Activity; other contexts are used as given.
		final Context appContext = (context instanceof Activity) ? XpcApplication.getInstance().getApplicationContext() : context;
		handler.post(new Runnable() {
			public void run() {
				// Each call builds a new short Toast from the custom toast layout, on the
				// handler's thread.
				Toast toast = new Toast(appContext);
				View view = View.inflate(appContext, R.layout.toast, null);
				TextView label = view.findViewById(R.id.tv_toast);
				label.setText(message);
				toast.setView(view);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}
}
