/*
 * Connects the result text and result image of QuestionAnswerQuestionActivity to its fields and
 * clears them again on unbind. A missing or wrongly typed view makes the constructor throw
 * IllegalStateException.
 */
package com.allario.pad.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class QuestionAnswerQuestionActivity_ViewBinding implements Unbinder {
  private QuestionAnswerQuestionActivity target;

  @UiThread
  public QuestionAnswerQuestionActivity_ViewBinding(QuestionAnswerQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionAnswerQuestionActivity_ViewBinding(QuestionAnswerQuestionActivity target, View source) {
    this.target = target;

    target.tvAnswerResult = Utils.findRequiredViewAsType(source, R.id.tv_answer_result, "field 'tvAnswerResult'", TextView.class);
    target.ivAnswerResult = Utils.findRequiredViewAsType(source, R.id.iv_answer_result, "field 'ivAnswerResult'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAnswerQuestionActivity target = this.target;
    // The target field doubles as the cleared marker: once nulled, a repeat unbind throws rather
    // than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields lets the activity release its views after unbinding.
    target.tvAnswerResult = null;
    target.ivAnswerResult = null;
  }
}
