/*
 * Wires QuestionBeforeGuideActivity to its layout using ButterKnife. It looks up the image, text
 * and button views under a root view and stores them in the activity's fields. Clicks on the
 * button are forwarded to doClick through a debouncing listener. unbind clears those fields and
 * the listener.
 */
package com.allario.pad.activity.question;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class QuestionBeforeGuideActivity_ViewBinding implements Unbinder {
  private QuestionBeforeGuideActivity target;

  private View btClickView;

  @UiThread
  public QuestionBeforeGuideActivity_ViewBinding(QuestionBeforeGuideActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionBeforeGuideActivity_ViewBinding(final QuestionBeforeGuideActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_question_before_guide, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_question_before_guide, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_question_before_guide, "field 'bt' and method 'doClick'");
    target.bt = Utils.castView(view, R.id.bt_question_before_guide, "field 'bt'", Button.class);
    btClickView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so doClick is not run twice for
    // one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBeforeGuideActivity target = this.target;
    // Binding can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
    target.bt = null;

    btClickView.setOnClickListener(null);
    btClickView = null;
  }
}
