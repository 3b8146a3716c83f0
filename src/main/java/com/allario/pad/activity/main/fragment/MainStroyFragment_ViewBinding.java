/*
 * Binds the story grid RecyclerView from the fragment's layout and clears it on unbind. Calling
 * unbind twice throws IllegalStateException because the target is already null.
 */
package com.allario.pad.activity.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class MainStroyFragment_ViewBinding implements Unbinder {
  private MainStroyFragment target;

  @UiThread
  public MainStroyFragment_ViewBinding(MainStroyFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_main_story, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainStroyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
