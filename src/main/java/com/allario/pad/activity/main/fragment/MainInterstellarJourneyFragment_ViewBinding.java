/*
 * Binds and releases MainInterstellarJourneyFragment's RecyclerView: the constructor looks up
 * R.id.tv_main_journey in the given view and stores it in mRv, and unbind clears it again.
 */
package com.allario.pad.activity.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class MainInterstellarJourneyFragment_ViewBinding implements Unbinder {
  private MainInterstellarJourneyFragment target;

  @UiThread
  public MainInterstellarJourneyFragment_ViewBinding(MainInterstellarJourneyFragment target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.tv_main_journey, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainInterstellarJourneyFragment target = this.target;
    // Because the first unbind nulls target, a second call throws here instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
