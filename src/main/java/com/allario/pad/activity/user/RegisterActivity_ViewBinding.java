/*
 * Connects a RegisterActivity to its views and later disconnects them. A constructor looks up each
 * required view under a root view and writes it into the activity's matching field, and unbind
 * clears those fields again. The one-argument constructor uses the activity window's decor view as
 * the root, so it must run after the content view is set. The stored target is the state shared
 * between construction and unbind, and it records whether the bindings are still live.
 */
package com.allario.pad.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the whole window hierarchy as the search root, so any view id present in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes
    // Utils.findRequiredViewAsType fail instead of leaving the field null. The quoted field name
    // is used in that failure message.
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'mEmailEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'mPasswordEt'", EditText.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'mNameEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_vericode, "field 'mCodeEt'", EditText.class);
    target.mEmailLl = Utils.findRequiredViewAsType(source, R.id.rl_register_email, "field 'mEmailLl'", LinearLayout.class);
    target.mPasswordLl = Utils.findRequiredViewAsType(source, R.id.rl_register_password, "field 'mPasswordLl'", LinearLayout.class);
    target.mNameLl = Utils.findRequiredViewAsType(source, R.id.rl_register_name, "field 'mNameLl'", LinearLayout.class);
    target.mCodeLl = Utils.findRequiredViewAsType(source, R.id.rl_register_email_code, "field 'mCodeLl'", LinearLayout.class);
    target.mEmailIv = Utils.findRequiredViewAsType(source, R.id.iv_register_email, "field 'mEmailIv'", ImageView.class);
    target.mPasswordIv = Utils.findRequiredViewAsType(source, R.id.iv_register_password, "field 'mPasswordIv'", ImageView.class);
    target.mNameIv = Utils.findRequiredViewAsType(source, R.id.iv_register_name, "field 'mNameIv'", ImageView.class);
    target.mCodeIv = Utils.findRequiredViewAsType(source, R.id.iv_register_code, "field 'mCodeIv'", ImageView.class);
    target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mCodeTv'", TextView.class);
    target.mPrivacyCb = Utils.findRequiredViewAsType(source, R.id.cb_privacy_agreement, "field 'mPrivacyCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding stops holding the
    // activity.
    this.target = null;

    target.mEmailEt = null;
    target.mPasswordEt = null;
    target.mNameEt = null;
    target.mCodeEt = null;
    target.mEmailLl = null;
    target.mPasswordLl = null;
    target.mNameLl = null;
    target.mCodeLl = null;
    target.mEmailIv = null;
    target.mPasswordIv = null;
    target.mNameIv = null;
    target.mCodeIv = null;
    target.mCodeTv = null;
    target.mPrivacyCb = null;
  }
}
