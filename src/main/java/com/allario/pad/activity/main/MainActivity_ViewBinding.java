/*
 * Copies ten views from a root view into MainActivity's fields, and clears them again in unbind.
 * Each lookup goes through ButterKnife's required-view helper, which checks both that the id
 * exists and that the view has the expected class. The instance keeps the activity only until
 * unbind, so unbind is valid just once per binding.
 */
package com.allario.pad.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;
import com.allario.pad.views.ScanScrollViewPager;
import com.allario.pad.views.naviagtion.CustomBottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // If the id is absent or the view has another class, the helper throws, and the quoted field
    // description names the failing field in that message.
    target.mMainViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mMainViewPager'", ScanScrollViewPager.class);
    target.mMainBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bnv_main, "field 'mMainBottomNavigationView'", CustomBottomNavigationView.class);
    target.mMainCrownTv = Utils.findRequiredViewAsType(source, R.id.tv_main_crown, "field 'mMainCrownTv'", TextView.class);
    target.mMainCrownIv = Utils.findRequiredViewAsType(source, R.id.iv_main_crown, "field 'mMainCrownIv'", ImageView.class);
    target.mMainStreakTv = Utils.findRequiredViewAsType(source, R.id.tv_main_streak, "field 'mMainStreakTv'", TextView.class);
    target.mMainStreakIv = Utils.findRequiredViewAsType(source, R.id.iv_main_streak, "field 'mMainStreakIv'", ImageView.class);
    target.mMainLingotTv = Utils.findRequiredViewAsType(source, R.id.tv_main_lingot, "field 'mMainLingotTv'", TextView.class);
    target.mMainLingotIv = Utils.findRequiredViewAsType(source, R.id.iv_main_lingot, "field 'mMainLingotIv'", ImageView.class);
    target.mMainAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_main_avatar, "field 'mMainAvatarIv'", ImageView.class);
    target.mRobotIv = Utils.findRequiredViewAsType(source, R.id.iv_bg_main_robot, "field 'mRobotIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and fails here, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the activity.
    this.target = null;

    target.mMainViewPager = null;
    target.mMainBottomNavigationView = null;
    target.mMainCrownTv = null;
    target.mMainCrownIv = null;
    target.mMainStreakTv = null;
    target.mMainStreakIv = null;
    target.mMainLingotTv = null;
    target.mMainLingotIv = null;
    target.mMainAvatarIv = null;
    target.mRobotIv = null;
  }
}
