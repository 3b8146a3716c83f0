/*
 * Passes the given Android View to BaseQuestionView's constructor and declares IChoiceView, adding
 * no members of its own.
 */
package app.question.view;

import android.annotation.SuppressLint;
import android.view.View;

import app.question.base.BaseQuestionView;
import app.question.contract.IChoiceView;

@SuppressLint("ViewConstructor")
public class ChoiceView extends BaseQuestionView implements IChoiceView {

    public ChoiceView(View myView) {
        super(myView);
    }


}
