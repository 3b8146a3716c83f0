/*
 * Binds and releases MainJourneyUpFragment's RecyclerView: the constructor looks up
 * R.id.rv_main_shop in the given view and stores it in mRv, and unbind clears it again.
 */
package com.allario.pad.activity.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class MainJourneyUpFragment_ViewBinding implements Unbinder {
  private MainJourneyUpFragment target;

  @UiThread
  public MainJourneyUpFragment_ViewBinding(MainJourneyUpFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_main_shop, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainJourneyUpFragment target = this.target;
    // The first unbind nulls target, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
