/*
 * Passes the given Android View to BaseQuestionView's constructor and declares IPairView, adding
 * no members of its own.
 */
package app.question.view;

import android.annotation.SuppressLint;
import android.view.View;

import app.question.base.BaseQuestionView;
import app.question.contract.IPairView;

@SuppressLint("ViewConstructor")
public class PairView extends BaseQuestionView implements IPairView {

    public PairView(View myView) {
        super(myView);
    }

}
