/*
 * Connects MainLearnFragment to its layout. The constructor looks up each view by id, stores it in
 * the matching field and forwards clicks on the plan-change view to doClick. unbind clears those
 * fields and removes the listener.
 */
package com.allario.pad.activity.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allario.pad.R;
import com.allario.pad.views.PictureProgressBar;

public class MainLearnFragment_ViewBinding implements Unbinder {
  private MainLearnFragment target;

  private View viewTrainPlanChange;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here rather than leaving
   * a field null.
   */
  @UiThread
  public MainLearnFragment_ViewBinding(final MainLearnFragment target, View source) {
    this.target = target;

    target.mTrainContentLl = Utils.findRequiredViewAsType(source, R.id.ll_train_index_content, "field 'mTrainContentLl'", LinearLayout.class);
    target.mTrainIv = Utils.findRequiredViewAsType(source, R.id.iv_train_index_content, "field 'mTrainIv'", ImageView.class);
    target.mTrainTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_train_index_time, "field 'mTrainTimeTv'", TextView.class);
    target.mTrainTipTv = Utils.findRequiredViewAsType(source, R.id.tv_train_index_tip, "field 'mTrainTipTv'", TextView.class);
    target.mTrainGlobalProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_item_personal_achievement_progress, "field 'mTrainGlobalProgressTv'", TextView.class);
    target.mTrainGlobalProgress = Utils.findRequiredViewAsType(source, R.id.pb_item_personal_achievement_progress, "field 'mTrainGlobalProgress'", PictureProgressBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_main_learn, "field 'mRv'", RecyclerView.class);
    viewTrainPlanChange = Utils.findRequiredView(source, R.id.tv_train_plan_change, "method 'doClick'");
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap posts the change events once.
    viewTrainPlanChange.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  /**
   * May be called only once: the target is cleared first, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainLearnFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTrainContentLl = null;
    target.mTrainIv = null;
    target.mTrainTimeTv = null;
    target.mTrainTipTv = null;
    target.mTrainGlobalProgressTv = null;
    target.mTrainGlobalProgress = null;
    target.mRv = null;

    viewTrainPlanChange.setOnClickListener(null);
    viewTrainPlanChange = null;
  }
}
