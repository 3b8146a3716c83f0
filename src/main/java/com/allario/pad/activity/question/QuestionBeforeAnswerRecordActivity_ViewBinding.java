/*
 * Wires the ten-item questionnaire activity to its layout. The list and the complete button are
 * assigned to the activity's fields, and the complete, cancel and sound views each send clicks to
 * the activity's doClick. Those three views are kept so unbind can remove their listeners and null
 * the activity's fields. A second call to unbind throws.
 */
package com.allario.pad.activity.question;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class QuestionBeforeAnswerRecordActivity_ViewBinding implements Unbinder {
  private QuestionBeforeAnswerRecordActivity target;

  private View checkView;

  private View skipView;

  private View playerView;

  @UiThread
  public QuestionBeforeAnswerRecordActivity_ViewBinding(
      QuestionBeforeAnswerRecordActivity target) {
    // Uses the decor view as the search root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionBeforeAnswerRecordActivity_ViewBinding(
      final QuestionBeforeAnswerRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_question_before_answer_record, "field 'mRv'", RecyclerView.class);
    // One lookup serves both the mNextBt field and the click wiring; the cast fails fast if the
    // view is not a Button.
    view = Utils.findRequiredView(source, R.id.bt_question_answer_check, "field 'mNextBt' and method 'doClick'");
    target.mNextBt = Utils.castView(view, R.id.bt_question_answer_check, "field 'mNextBt'", Button.class);
    checkView = view;
    // Repeat clicks that arrive in quick succession are filtered by ButterKnife's debouncing
    // listener before reaching doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_question_answer_check_skip, "method 'doClick'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_before_answer_question_pic_player, "method 'doClick'");
    playerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBeforeAnswerRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.mRv = null;
    target.mNextBt = null;

    checkView.setOnClickListener(null);
    checkView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    playerView.setOnClickListener(null);
    playerView = null;
  }
}
