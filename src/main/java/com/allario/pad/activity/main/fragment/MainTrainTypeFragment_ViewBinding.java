/*
 * Binds the background RelativeLayout and the grid RecyclerView from the reused guide layout and
 * clears both on unbind. Both views are required, so binding fails if either id is missing or has
 * the wrong type. A second unbind throws IllegalStateException because the target is already null.
 */
package com.allario.pad.activity.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class MainTrainTypeFragment_ViewBinding implements Unbinder {
  private MainTrainTypeFragment target;

  @UiThread
  public MainTrainTypeFragment_ViewBinding(MainTrainTypeFragment target, View source) {
    this.target = target;

    target.mBgRl = Utils.findRequiredViewAsType(source, R.id.rl_layout_guide_setting_language, "field 'mBgRl'", RelativeLayout.class);
    target.mGuideRv = Utils.findRequiredViewAsType(source, R.id.rv_guide_setting_language, "field 'mGuideRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTrainTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail fast instead of touching the
    // fragment again.
    this.target = null;

    target.mBgRl = null;
    target.mGuideRv = null;
  }
}
