/*
 * Binds the guide screen's views to fields of a GuideBusinessActivity and wires four training-time
 * option rows to its doClick method, using Butter Knife's runtime helpers. The constructor looks
 * up every view once and stores it on the activity. It also keeps its own reference to each
 * clickable row. unbind later nulls the activity fields and detaches those listeners. Construction
 * must happen after the activity's content view is set, and unbind may run only once.
 */
package com.allario.pad.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class GuideBusinessActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected and rejected.
   */
  private GuideBusinessActivity target;

  /**
   * Each of the four mode-row views is also kept here, apart from the activity field, so unbind
   * can remove its click listener after the activity field has been cleared.
   */
  private View casualModeView;

  private View normalModeView;

  private View studiousModeView;

  private View denseModeView;

  /**
   * Uses the window's decor view as the lookup root, so any view in the activity's layout can be
   * found.
   */
  @UiThread
  public GuideBusinessActivity_ViewBinding(GuideBusinessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideBusinessActivity_ViewBinding(final GuideBusinessActivity target, View source) {
    this.target = target;

    View view;
    target.mGuideRv = Utils.findRequiredViewAsType(source, R.id.rv_guide_setting_language, "field 'mGuideRv'", RecyclerView.class);
    target.mLanguageLy = Utils.findRequiredViewAsType(source, R.id.ly_guide_setting_language, "field 'mLanguageLy'", RelativeLayout.class);
    target.mProficiencyLy = Utils.findRequiredViewAsType(source, R.id.ly_guide_setting_proficiency, "field 'mProficiencyLy'", LinearLayout.class);
    target.mTrainTimeLy = Utils.findRequiredViewAsType(source, R.id.ly_guide_setting_train_time, "field 'mTrainTimeLy'", LinearLayout.class);
    target.mProficiencyBasicsTv = Utils.findRequiredViewAsType(source, R.id.tv_setting_proficiency_basics, "field 'mProficiencyBasicsTv'", TextView.class);
    target.mProficiencyPlacementTv = Utils.findRequiredViewAsType(source, R.id.tv_setting_proficiency_placement, "field 'mProficiencyPlacementTv'", TextView.class);
    target.mCasualModeUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_guide_setting_train_time_casual_mode_unit, "field 'mCasualModeUnitTv'", TextView.class);
    target.mNormalModeUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_guide_setting_train_time_normal_mode_unit, "field 'mNormalModeUnitTv'", TextView.class);
    target.mStudiousModeUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_guide_setting_train_time_studious_mode_unit, "field 'mStudiousModeUnitTv'", TextView.class);
    target.mDenseModeUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_guide_setting_train_time_dense_mode_unit, "field 'mDenseModeUnitTv'", TextView.class);
    // The row view is fetched once and reused for both the field cast and the listener, so the
    // field and the click target are the same object.
    view = Utils.findRequiredView(source, R.id.ll_guide_setting_train_time_casual_mode, "field 'mCasualModeLl' and method 'doClick'");
    target.mCasualModeLl = Utils.castView(view, R.id.ll_guide_setting_train_time_casual_mode, "field 'mCasualModeLl'", RelativeLayout.class);
    casualModeView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a double tap reaches doClick once. All four rows share target.doClick, which has
    // to tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide_setting_train_time_normal_mode, "field 'mNormalModeLl' and method 'doClick'");
    target.mNormalModeLl = Utils.castView(view, R.id.ll_guide_setting_train_time_normal_mode, "field 'mNormalModeLl'", RelativeLayout.class);
    normalModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide_setting_train_time_studious_mode, "field 'mStudiousModeLl' and method 'doClick'");
    target.mStudiousModeLl = Utils.castView(view, R.id.ll_guide_setting_train_time_studious_mode, "field 'mStudiousModeLl'", RelativeLayout.class);
    studiousModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide_setting_train_time_dense_mode, "field 'mDenseModeLl' and method 'doClick'");
    target.mDenseModeLl = Utils.castView(view, R.id.ll_guide_setting_train_time_dense_mode, "field 'mDenseModeLl'", RelativeLayout.class);
    denseModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  /**
   * Nulls target before clearing, so a repeated call throws instead of running twice. It then
   * drops every view reference the activity holds and removes the row listeners, whose anonymous
   * classes keep the activity reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    GuideBusinessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideRv = null;
    target.mLanguageLy = null;
    target.mProficiencyLy = null;
    target.mTrainTimeLy = null;
    target.mProficiencyBasicsTv = null;
    target.mProficiencyPlacementTv = null;
    target.mCasualModeUnitTv = null;
    target.mNormalModeUnitTv = null;
    target.mStudiousModeUnitTv = null;
    target.mDenseModeUnitTv = null;
    target.mCasualModeLl = null;
    target.mNormalModeLl = null;
    target.mStudiousModeLl = null;
    target.mDenseModeLl = null;

    casualModeView.setOnClickListener(null);
    casualModeView = null;
    normalModeView.setOnClickListener(null);
    normalModeView = null;
    studiousModeView.setOnClickListener(null);
    studiousModeView = null;
    denseModeView.setOnClickListener(null);
    denseModeView = null;
  }
}
