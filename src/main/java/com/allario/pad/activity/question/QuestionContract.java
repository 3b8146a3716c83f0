/*
 * Defines the two sides of a question session: the presenter takes answer checks, next and skip
 * requests, count lookups and start and exit calls, while the view is told to append questions,
 * show a verdict, finish with results or report a load failure.
 */
package com.allario.pad.activity.question;

import lib.common.core.mvp.BasePresenter;
import lib.common.core.mvp.BaseView;

import com.allario.pad.bean.QuestionRes;
import com.allario.pad.bean.RealSelectQuestion;

public interface QuestionContract {
  interface Presenter extends BasePresenter {
    void checkAnswer(Object answer);

    void showNextQuestion();

    void skipQuestion();

    int getQuestionCount(int topicId, int lessonPrivateId);

    void start();

    void onExit();
  }

  interface View2 extends BaseView {
    void addQuestion(int index, QuestionRes res, String headerUrl);

    void addSelectQuestion(int index, RealSelectQuestion question);

    void showResult(int rightNum, int allNum);

    void showCorrectResult();

    void showErrorResult(String msg);

    void showLoadError();
  }
}
