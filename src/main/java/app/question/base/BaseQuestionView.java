package app.question.base;

import android.view.View;

/**
 * A question view built around an existing View.
 */
public class BaseQuestionView extends View {

    protected View myView;

    public BaseQuestionView(View myView) {
        super(myView.getContext());
        this.myView = myView;
    }
}
