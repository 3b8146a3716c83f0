/*
 * Connects a UserPrivacyAgreementActivity to its agree button, scroll view and text view by id,
 * and clears those references on unbind. The one-argument constructor searches the activity's
 * window decor view.
 */
package com.allario.pad.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class UserPrivacyAgreementActivity_ViewBinding implements Unbinder {
  private UserPrivacyAgreementActivity target;

  @UiThread
  public UserPrivacyAgreementActivity_ViewBinding(UserPrivacyAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPrivacyAgreementActivity_ViewBinding(UserPrivacyAgreementActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type fails here rather than leaving a null field.
    target.mAgreeBtn = Utils.findRequiredViewAsType(source, R.id.btn_agreement_agree, "field 'mAgreeBtn'", Button.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_agreement_content, "field 'mScrollView'", ScrollView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_agreement_content, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPrivacyAgreementActivity target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgreeBtn = null;
    target.mScrollView = null;
    target.mContentTv = null;
  }
}
