/*
 * Connects the views of QuestionActivity's layout to its fields and later disconnects them. The
 * constructor looks up each view by id under a root view and casts it to the field's type. unbind
 * drops the activity reference and nulls every field so the views can be released. The two calls
 * are meant to run once each, in that order.
 */
package com.allario.pad.activity.question;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;
import com.allario.pad.views.PictureProgressBar;

public class QuestionActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private QuestionActivity target;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // With no root given, the whole window's decor view is searched, so this only works after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the layout or the view is
    // not of the given class. The string argument supplies the field name used in that message.
    target.mStartIv = Utils.findRequiredViewAsType(source, R.id.iv_activity_question_start, "field 'mStartIv'", ImageView.class);
    target.mEndIv = Utils.findRequiredViewAsType(source, R.id.iv_activity_question_end, "field 'mEndIv'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.pb_question_progress, "field 'mProgress'", PictureProgressBar.class);
    target.mCheckLl = Utils.findRequiredViewAsType(source, R.id.ll_activity_question_answer_check, "field 'mCheckLl'", LinearLayout.class);
    target.mResultLl = Utils.findRequiredViewAsType(source, R.id.ll_activity_question_answer_result, "field 'mResultLl'", LinearLayout.class);
    target.mResultIv = Utils.findRequiredViewAsType(source, R.id.iv_question_answer_result, "field 'mResultIv'", ImageView.class);
    target.mResultNextBt = Utils.findRequiredViewAsType(source, R.id.bt_question_answer_result_next, "field 'mResultNextBt'", Button.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.tv_question_answer_result, "field 'mResultTv'", TextView.class);
    target.mAnswerFl = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'mAnswerFl'", FrameLayout.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_activity_question_close, "field 'mBackIv'", ImageView.class);
    target.mSkipBt = Utils.findRequiredViewAsType(source, R.id.bt_question_answer_check_skip, "field 'mSkipBt'", Button.class);
    target.mCheckBt = Utils.findRequiredViewAsType(source, R.id.bt_question_answer_check, "field 'mCheckBt'", Button.class);
    target.mRootCc = Utils.findRequiredViewAsType(source, R.id.cc_question_root, "field 'mRootCc'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after they are no longer
    // shown.
    target.mStartIv = null;
    target.mEndIv = null;
    target.mProgress = null;
    target.mCheckLl = null;
    target.mResultLl = null;
    target.mResultIv = null;
    target.mResultNextBt = null;
    target.mResultTv = null;
    target.mAnswerFl = null;
    target.mBackIv = null;
    target.mSkipBt = null;
    target.mCheckBt = null;
    target.mRootCc = null;
  }
}
