/*
 * Sets SplashActivity's mRegisterBt field to the ImageView with id bt_splash_register and sets it
 * back to null on unbind. The one-argument constructor looks the view up from the window's decor
 * view.
 */
package com.allario.pad.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;

/**
 * Binds the register button of SplashActivity to its layout. unbind may be called only once.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The decor view must already hold the content layout, so this constructor only works after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // If the view is missing or is not an ImageView, this throws instead of leaving the field
    // null.
    target.mRegisterBt = Utils.findRequiredViewAsType(source, R.id.bt_splash_register, "field 'mRegisterBt'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field is, which makes a second unbind fail with the check
    // above.
    this.target = null;

    target.mRegisterBt = null;
  }
}
