/*
 * Connects UserPrivacyAgreementGuideActivity to its layout in the ButterKnife Unbinder style. The
 * constructor looks up the two buttons, the scroll view and the text view under a root view and
 * assigns them to the activity's fields. It also routes both button clicks to the activity's
 * doClick through debouncing listeners. unbind reverses this once, clearing the fields and
 * listeners.
 */
package com.allario.pad.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class UserPrivacyAgreementGuideActivity_ViewBinding implements Unbinder {
  private UserPrivacyAgreementGuideActivity target;

  private View agreeView;
  private View rejectView;

  @UiThread
  public UserPrivacyAgreementGuideActivity_ViewBinding(UserPrivacyAgreementGuideActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPrivacyAgreementGuideActivity_ViewBinding(final UserPrivacyAgreementGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_agreement_agree, "field 'mAgreeBtn' and method 'doClick'");
    target.mAgreeBtn = Utils.castView(view, R.id.btn_agreement_agree, "field 'mAgreeBtn'", Button.class);
     agreeView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_agreement_content, "field 'mScrollView'", ScrollView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_agreement_content, "field 'mContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_agreement_reject, "method 'doClick'");
    rejectView=view;
    rejectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPrivacyAgreementGuideActivity target = this.target;
    // A second unbind throws, because the first one nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgreeBtn = null;
    target.mScrollView = null;
    target.mContentTv = null;

    // Both listeners hold the activity through the captured target, so they are removed to drop
    // that reference.
    agreeView.setOnClickListener(null);
    agreeView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;
  }
}
