/*
 * Binds the fragment's content container from its layout and clears it on unbind. A second unbind
 * throws IllegalStateException because the target is already null.
 */
package com.allario.pad.activity.main.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class MainPersonalInfoFragment_ViewBinding implements Unbinder {
  private MainPersonalInfoFragment target;

  @UiThread
  public MainPersonalInfoFragment_ViewBinding(MainPersonalInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks this id or the view is not a
    // FrameLayout.
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.fl_main_personal_info, "field 'mContentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPersonalInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentContainer = null;
  }
}
