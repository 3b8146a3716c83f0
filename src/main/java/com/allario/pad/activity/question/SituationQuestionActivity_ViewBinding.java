/*
 * Fills the activity's view fields from resource ids, and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument
 * constructor looks up each id with findRequiredViewAsType, which names the field in its error
 * when the view is missing or has the wrong type. unbind nulls every bound field and the stored
 * target.
 */
package com.allario.pad.activity.question;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;
import com.allario.pad.views.PictureProgressBar;

public class SituationQuestionActivity_ViewBinding implements Unbinder {
  private SituationQuestionActivity target;

  @UiThread
  public SituationQuestionActivity_ViewBinding(SituationQuestionActivity target) {
    // The decor view covers the whole window, so any id in the content layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SituationQuestionActivity_ViewBinding(SituationQuestionActivity target, View source) {
    this.target = target;

    // The binding must run after setContentView has inflated the layout; if it runs earlier, these
    // lookups fail.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.pb_question_progress, "field 'mProgress'", PictureProgressBar.class);
    target.mCheckLl = Utils.findRequiredViewAsType(source, R.id.ll_activity_question_answer_check, "field 'mCheckLl'", LinearLayout.class);
    target.mSkipBt = Utils.findRequiredViewAsType(source, R.id.bt_question_answer_check_skip, "field 'mSkipBt'", Button.class);
    target.mResultLl = Utils.findRequiredViewAsType(source, R.id.ll_activity_question_answer_result, "field 'mResultLl'", LinearLayout.class);
    target.mResultIv = Utils.findRequiredViewAsType(source, R.id.iv_question_answer_result, "field 'mResultIv'", ImageView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.tv_question_answer_result, "field 'mResultTv'", TextView.class);
    target.mResultNextIv = Utils.findRequiredViewAsType(source, R.id.bt_question_answer_result_next, "field 'mResultNextIv'", Button.class);
    target.mQuestionRv = Utils.findRequiredViewAsType(source, R.id.rv_situation_question, "field 'mQuestionRv'", RecyclerView.class);
    target.mCheckBt = Utils.findRequiredViewAsType(source, R.id.bt_question_answer_check, "field 'mCheckBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SituationQuestionActivity target = this.target;
    // A second unbind hits this guard, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that any later call fails fast and does not touch the
    // activity.
    this.target = null;

    target.mProgress = null;
    target.mCheckLl = null;
    target.mSkipBt = null;
    target.mResultLl = null;
    target.mResultIv = null;
    target.mResultTv = null;
    target.mResultNextIv = null;
    target.mQuestionRv = null;
    target.mCheckBt = null;
  }
}
