/*
 * Binds six LoginActivity fields to views in its layout through Butter Knife, with no click
 * handlers; unbind clears them again.
 */
package com.allario.pad.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Looks views up from the window's decor view. Each lookup throws if the id is missing or the
   * view has another type.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mAppVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mAppVersionTv'", TextView.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mPasswordEt'", EditText.class);
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'mAccountEt'", EditText.class);
    target.mPasswordRl = Utils.findRequiredViewAsType(source, R.id.rl_login_password, "field 'mPasswordRl'", RelativeLayout.class);
    target.mAccountRl = Utils.findRequiredViewAsType(source, R.id.rl_login_account, "field 'mAccountRl'", RelativeLayout.class);
    target.mPrivacyCb = Utils.findRequiredViewAsType(source, R.id.cb_privacy_agreement, "field 'mPrivacyCb'", CheckBox.class);
  }

  /**
   * Nulls target first so a second call throws, then releases each view field so the activity
   * holds no views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppVersionTv = null;
    target.mPasswordEt = null;
    target.mAccountEt = null;
    target.mPasswordRl = null;
    target.mAccountRl = null;
    target.mPrivacyCb = null;
  }
}
