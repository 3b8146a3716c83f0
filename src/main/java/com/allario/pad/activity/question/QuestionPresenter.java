/*
 * Runs one question-practice session for a view. It loads a topic's questions from stored JSON,
 * points their resources at media-host URLs, reshapes some question types, and shuffles both the
 * question order and each question's options. getQuestionCount must run first: it fills the shared
 * questions list, fixes questionCount and shows the first question. After that, checkAnswer,
 * skipQuestion and showNextQuestion move currentIndex through the list; a first wrong answer
 * re-queues the question and a skip lengthens the session. Steps are logged as EventRecords with
 * numeric codes, and the final showNextQuestion reports the score and adds the elapsed time to the
 * user's training record.
 */
package com.allario.pad.activity.question;

import android.content.Context;
import android.text.TextUtils;

import app.database.sqlite.EventDispatcher;
import app.database.sqlite.EventRecord;
import app.download.net.UrlHelper;
import app.util2.JsonUtils;
import app.course.CourseApi;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.bean.NetworkResTable;
import com.allario.pad.bean.NewUnitAllQuestion;
import com.allario.pad.bean.Question;
import com.allario.pad.bean.QuestionJsonList;
import com.allario.pad.bean.QuestionRes;
import com.allario.pad.bean.RealSelectQuestion;
import com.allario.pad.bean.UserTrainingTopic;
import com.allario.pad.data.UserDatabaseManager;
import com.allario.pad.util.CommonUtils;
import com.allario.pad.util.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;

public class QuestionPresenter implements QuestionContract.Presenter {
    /**
     * correctCount rises on every accepted answer, including answers to re-asked questions.
     * wrongCount rises only when a question that was already missed once is missed again.
     */
    int correctCount;
    int wrongCount;
    /**
     * Number of list positions the session walks through. It is set by getQuestionCount and grown
     * by skipQuestion, and it can be smaller than questions.size().
     */
    int questionCount = 0;
    /**
     * Holds questionCount as it was at load time, before any skips, and is passed to showResult as
     * the total.
     */
    int score = 0;

    int topicId;

    ArrayList<RealSelectQuestion> questions = new ArrayList<>();
    Context context;
    QuestionContract.View2 view;

    /**
     * Reset in the constructor. It timestamps the 13000 load record and is the base for the
     * elapsed time added to the training record.
     */
    long startTime = System.currentTimeMillis();

    public QuestionPresenter(Context context, QuestionContract.View2 view) {
        this.context = context;
        this.view = view;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void checkAnswer(Object result) {
        // A null result, or anything that is not an int[], is ignored with no view update.
        if (result != null && result instanceof int[]) {
            long currenTime = System.currentTimeMillis();
            int[] answer = (int[]) result;
            questions.get(currentIndex).setUser_que_answer(answer);
            // Types 105 (near_word) and 102 (xiaoxiaole) always count as correct. For other types
            // the picked options must be the stored ones, in any order.
            int[] picked = answer.clone();
            int[] expected = questions.get(currentIndex).getQue_answer().clone();
            // The sorts work on clones, so the stored user answer and que_answer keep their order.
            // For example, picked {2,0} and expected {0,2} both sort to {0,2} and match.
            Arrays.sort(picked);
            Arrays.sort(expected);
            if (questions.get(currentIndex).getQue_type() != 105 && questions.get(currentIndex).getQue_type() != 102
                    && !Arrays.equals(picked, expected)) {
                // A failure while logging a wrong answer is swallowed so the error feedback below
                // is still shown.
                try {
                    new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername()).saveModel(new com.allario.pad.data.EventRecord(XpcApplication.getInstance().getUsername(), currenTime, 13004, currenTime, questions.get(currentIndex).toString()));
                    EventDispatcher.getInstance().dispatch(new EventRecord(XpcApplication.getInstance().getUsername(), currenTime, 13004, currenTime, questions.get(currentIndex).toString()));
                } catch (Exception e) {
                }
                // Builds one-based option labels with a leading zero, so answer {0,2} gives
                // "正确答案应该是：01,03". The equalsIgnoreCase test detects whether any label has been
                // appended yet.
                StringBuffer sb = new StringBuffer();
                sb.append("正确答案应该是：");
                for (int index : questions.get(currentIndex).getQue_answer()) {
                    if (sb.toString().equalsIgnoreCase("正确答案应该是：")) {
                        sb.append("0" + (index + 1));
                    } else {
                        sb.append(",0" + (index + 1));
                    }
                }
                // errorNum above zero means this question was already missed once, so only this
                // second miss is counted as wrong.
                if (questions.get(currentIndex).getErrorNum() > 0) {
                    wrongCount++;
                } else {
                    //首次答错：重置选项，放回三题之后（或末尾）再出一次
                    RealSelectQuestion question = questions.get(currentIndex);
                    question.setErrorNum(1);
                    for (int i = 0; i < question.getQue_res().size(); i++) {
                        question.getQue_res().get(i).setSelected(false);
                        question.getQue_res().get(i).setDisplay(true);
                    }
                    // After the removal, inserting at currentIndex + 3 places the question behind
                    // the next three. If question q4 at index 4 is missed, q5, q6 and q7 shift to
                    // 4..6 and q4 lands at 7.
                    questions.remove(currentIndex);
                    if (currentIndex + 3 < questionCount) {
                        questions.add(currentIndex + 3, question);
                    } else {
                        questions.add(question);
                    }
                    // Stepping back lets the increment in showNextQuestion land on the question
                    // that slid into currentIndex.
                    currentIndex--;
                }
                view.showErrorResult(sb.toString());
            } else {
                correctCount++;
                view.showCorrectResult();
                new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername()).saveModel(new com.allario.pad.data.EventRecord(XpcApplication.getInstance().getUsername(), currenTime, 13003, currenTime, questions.get(currentIndex).toString()));
                EventDispatcher.getInstance().dispatch(new EventRecord(XpcApplication.getInstance().getUsername(), currenTime, 13003, currenTime, questions.get(currentIndex).toString()));
            }
        }
    }

    @Override
    public int getQuestionCount(int topicId, int isUint) {
        // Counters are reset on every load so a reused presenter starts its score from zero.
        correctCount = 0;
        wrongCount = 0;
        this.topicId = topicId;

        try {
            // The lookup key packs the topic and the flag together, so topicId 23 with isUint 1
            // reads record 231.
            QuestionJsonList qjl = QuestionJsonList.findItemByTopIdDB(topicId * 10 + isUint);
            NewUnitAllQuestion questionInfos = JsonUtils.parseObject(qjl.getQuestionJson(), NewUnitAllQuestion.class);
            ArrayList<Question> targetQuestions = JsonUtils.parseArray(questionInfos.getQuestions(), Question.class);

            CourseApi courseApi = new CourseApi("YOUR_COURSE_KEY");
            // The unit count is taken from the topic's two digits: topicId 23 passes 1 and 2.
            questionCount = courseApi.getUnitNum("asd", topicId / 10 - 1, topicId % 10 - 1);

            int questionLevel = UserPrefs.getLearnModeQuestion(XpcApplication.getInstance().getUserInfo().getUsername());
            // Learn-mode levels 1 to 4 override the unit count. Any other level keeps the count
            // returned by getUnitNum.
            switch (questionLevel) {
                case 1:
                    questionCount = 15;
                    break;
                case 2:
                    questionCount = 30;
                    break;
                case 3:
                    questionCount = 40;
                    break;
                case 4:
                    questionCount = 50;
                    break;
            }
            score = questionCount;

            // Pictures are served by the backend's media route.
            String mediaHost = UrlHelper.getDefaultHost() + "media/";
            ArrayList<NetworkResTable> networkResTables = null;
            StringBuilder sb;
            for (Question question : targetQuestions) {
                for (int i = 0; i < question.getQue_res().size(); i++) {
                    // Resources whose URL has no "/" keep their URL unchanged. Too few segments,
                    // or no database match, raises an exception that the catch below prints.
                    String[] resNetworkDynamicUrl = (question.getQue_res().get(i)).getRes_url().split("/");
                    //单个资源解析失败只打印，不影响其他资源
                    try {
                        if (resNetworkDynamicUrl.length > 1) {
                            if ("mpic_choice".equalsIgnoreCase(question.getQue_type())) {
                                // mpic_choice looks up segments 3 to 6 with an empty fifth key and
                                // joins every match with ";". Two matches therefore give two media
                                // URLs separated by a semicolon.
                                networkResTables = (ArrayList<NetworkResTable>) NetworkResTable.findItemsByCondition(resNetworkDynamicUrl[3], resNetworkDynamicUrl[4], resNetworkDynamicUrl[5], resNetworkDynamicUrl[6], "");
                                sb = new StringBuilder();
                                for (NetworkResTable tempNetworkRes : networkResTables) {
                                    if (!TextUtils.isEmpty(sb.toString())) {
                                        sb.append(";");
                                    }
                                    String localPath = mediaHost + tempNetworkRes.getFullName();
                                    sb.append(localPath);
                                }
                                (question.getQue_res().get(i)).setRes_url(sb.toString());
                            } else if ("puzz_txt".equalsIgnoreCase(question.getQue_type())) {
                                networkResTables = (ArrayList<NetworkResTable>) NetworkResTable.findItemsByCondition(resNetworkDynamicUrl[3], resNetworkDynamicUrl[4], resNetworkDynamicUrl[5], resNetworkDynamicUrl[6], resNetworkDynamicUrl[7]);
                                sb = new StringBuilder();
                                for (NetworkResTable tempNetworkRes : networkResTables) {
                                    if (!TextUtils.isEmpty(sb.toString())) {
                                        sb.append(";");
                                    }
                                    String localPath = mediaHost + tempNetworkRes.getFullName();
                                    sb.append(localPath);
                                }
                                (question.getQue_res().get(i)).setRes_url(sb.toString());
                            } else {
                                // Other types keep only the first match. An empty result makes
                                // get(0) throw, and the resource keeps its old URL.
                                networkResTables = (ArrayList<NetworkResTable>) NetworkResTable.findItemsByCondition(resNetworkDynamicUrl[3], resNetworkDynamicUrl[4], resNetworkDynamicUrl[5], resNetworkDynamicUrl[6], resNetworkDynamicUrl[7]);
                                (question.getQue_res().get(i)).setRes_url(mediaHost + networkResTables.get(0).getFullName());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if ("pic_pair".equalsIgnoreCase(question.getQue_type()) || "mpic_choice".equalsIgnoreCase(question.getQue_type()) || "pic_choice".equalsIgnoreCase(question.getQue_type()) || "puzz".equalsIgnoreCase(question.getQue_type())) {
                    //首个资源移入题干，答案下标随之前移
                    question.getQue_title_res().add(question.getQue_res().get(0));
                    question.getQue_res().remove(0);
                    // Answers index the remaining options, so removing option 0 shifts them down
                    // by one: answer {2} becomes {1}.
                    for (int i = 0; i < question.getQue_answer().length; i++) {
                        question.getQue_answer()[i] = question.getQue_answer()[i] - 1;
                    }
                }

                if ("puzz".equalsIgnoreCase(question.getQue_type())) {
                    //图片地址与文字互换，选项以文字显示
                    for (int i = 0; i < question.getQue_res().size(); i++) {
                        String imgUrl = question.getQue_res().get(i).getRes_url();
                        String txt = question.getQue_res().get(i).getRes_other_info();
                        question.getQue_res().get(i).setRes_type("text");
                        question.getQue_res().get(i).setRes_url(txt);
                        question.getQue_res().get(i).setRes_other_info(imgUrl);
                    }
                }

                // puzz_txt moves the first two resources into the title, so answer indexes drop by
                // two, for example {3} to {1}.
                if ("puzz_txt".equalsIgnoreCase(question.getQue_type())) {
                    question.getQue_title_res().add(question.getQue_res().get(0));
                    question.getQue_title_res().add(question.getQue_res().get(1));
                    question.getQue_res().remove(0);
                    question.getQue_res().remove(0);
                    for (int i = 0; i < question.getQue_answer().length; i++) {
                        question.getQue_answer()[i] = question.getQue_answer()[i] - 2;
                    }
                }

                // Conversion also shuffles each question's options and remaps its answers.
                questions.add(toRealSelectQuestion(question));
            }

            //题目顺序随机
            RealSelectQuestion temp;
            int indexRandom;

            // Performs questions.size() / 2 + 1 swaps, each with a random position.
            for (int index = 0; index < questions.size() / 2 + 1; index++) {
                temp = questions.get(index);
                indexRandom = CommonUtils.random.nextInt(questions.size());
                questions.set(index, questions.get(indexRandom));
                questions.set(indexRandom, temp);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // When the view exists, a failed load shows the error and returns -1 without logging
            // or showing a question.
            if (view != null) {
                view.showLoadError();
                return -1;
            }
        }
        // Logs the load as event 13000, stamped with the construction time and carrying the
        // shuffled list.
        EventRecord.saveRecord(new EventRecord(XpcApplication.getInstance().getUsername(), startTime, 13000, startTime, questions.toString()));

        // The first question is shown at display position 0.
        view.addSelectQuestion(0, questions.get(0));
        return questionCount;
    }

    /**
     * Returns true only when the array is non-null, non-empty and holds index.
     */
    private boolean contains(int[] tmpArray, int index) {
        if (tmpArray != null && tmpArray.length > 0) {
            for (int i = 0; i < tmpArray.length; i++) {
                if (tmpArray[i] == index) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void start() {
        long currenTime = System.currentTimeMillis();
        // Logs event 13001 with the current question list.
        EventDispatcher.getInstance().dispatch(new EventRecord(XpcApplication.getInstance().getUsername(), currenTime, 13001, currenTime, questions.toString()));
    }

    @Override
    public void onExit() {
        long currenTime = System.currentTimeMillis();
        // Logs event 13005 with the list as it stands at exit, including any re-queued questions.
        EventDispatcher.getInstance().dispatch(new EventRecord(XpcApplication.getInstance().getUsername(), currenTime, 13005, currenTime, questions.toString()));
    }

    /**
     * Index into questions of the question on screen. checkAnswer steps it back after a first
     * miss, and showNextQuestion advances it.
     */
    private int currentIndex = 0;
    /**
     * The two arrays follow the same emotion order, so entry i of one goes with entry i of the
     * other.
     */
    int[] emotionTextIds = new int[]{R.string.public_which_is_happy, R.string.public_which_is_sad, R.string.public_which_is_angry, R.string.public_which_is_afraid, R.string.public_which_is_hate};
    String[] audioPaths = new String[]{"xpc/asset/audio/happy.mp3", "xpc/asset/audio/sad.mp3", "xpc/asset/audio/angry.mp3", "xpc/asset/audio/afraid.mp3", "xpc/asset/audio/hate.mp3"};

    /**
     * Counts skips that lengthened the session. showNextQuestion subtracts it so those skips do
     * not advance the displayed question number.
     */
    int skipCount = 0;

    @Override
    public void skipQuestion() {
        StringBuffer sb = new StringBuffer();
        sb.append("正确答案应该是：");

        //跳过时若还有剩余题目，总题数加一，并记下跳过次数
        if (questionCount < questions.size()) {
            // With questionCount 15 and 20 loaded questions, a skip raises questionCount to 16, so
            // one more question from the pool is used. Once every loaded question is in the
            // session, a skip only shows the answer.
            questionCount++;
            skipCount++;
        }
        // Uses the same label format as checkAnswer. Skipping changes neither counter and does not
        // re-queue the question.
        for (int index : questions.get(currentIndex).getQue_answer()) {
            if (sb.toString().equalsIgnoreCase("正确答案应该是：")) {
                sb.append("0" + (index + 1));
            } else {
                sb.append(",0" + (index + 1));
            }
        }

        view.showErrorResult(sb.toString());
        long currenTime = System.currentTimeMillis();
        EventDispatcher.getInstance().dispatch(new EventRecord(XpcApplication.getInstance().getUsername(), currenTime, 13006, currenTime, questions.get(currentIndex).toString()));
    }

    @Override
    public void showNextQuestion() {
        // The session ends once currentIndex reaches the last of questionCount positions.
        if (currentIndex + 1 < questionCount) {
            currentIndex++;
            // After one skip at index 4, index 5 is shown as position 4, so the number the view
            // sees does not jump.
            view.addSelectQuestion(currentIndex - skipCount, questions.get(currentIndex));
        } else {
            long currenTime;
            // Finishing reports correctCount against the load-time total, then updates the user's
            // stored training time.
            UserTrainingTopic userTrainingTopic = UserTrainingTopic.findItemByUserIdDB(XpcApplication.getInstance().getUserInfo().getUser_id());
            this.view.showResult(correctCount, score);
            currenTime = System.currentTimeMillis();
            // Elapsed time is truncated to whole seconds, so 95,400 ms adds 95.
            userTrainingTopic.setTimeSecond(userTrainingTopic.getTimeSecond() + ((currenTime - startTime) / 1000));
            UserTrainingTopic.updateTrainingTopicTimeSecond(userTrainingTopic);
            EventDispatcher.getInstance().dispatch(new EventRecord(XpcApplication.getInstance().getUsername(), currenTime, 13002, currenTime, questions.toString()));
        }
    }

    @Override
    public void onDestroy() {
    }

    public RealSelectQuestion toRealSelectQuestion(Question src) {
        RealSelectQuestion dst = new RealSelectQuestion();
        // Maps type names to numeric codes. A name not listed here leaves que_type unset by this
        // method.
        if ("pic_single_choice".equalsIgnoreCase(src.getQue_type())) {
            dst.setQue_type(100);
        } else if ("pic_pair".equalsIgnoreCase(src.getQue_type())) {
            dst.setQue_type(107);
        } else if ("near_word".equalsIgnoreCase(src.getQue_type())) {
            dst.setQue_type(105);
        } else if ("xiaoxiaole".equalsIgnoreCase(src.getQue_type())) {
            dst.setQue_type(102);
        } else if ("mpic_choice".equalsIgnoreCase(src.getQue_type())) {
            dst.setQue_type(104);
        } else if ("pic_choice".equalsIgnoreCase(src.getQue_type())) {
            dst.setQue_type(106);
        } else if ("puzz".equalsIgnoreCase(src.getQue_type())) {
            dst.setQue_type(103);
        } else if ("puzz_txt".equalsIgnoreCase(src.getQue_type())) {
            dst.setQue_type(108);
        }

        dst.setQue_title_res(src.getQue_title_res());
        dst.setQue_title(src.getQue_title());
        int i;
        int listSize = src.getQue_res().size();
        // doubleSize is half the option count rounded up: 5 gives 3 and 4 gives 2. With zero
        // options the loop is skipped, so nextInt(0) is never called.
        int doubleSize = listSize % 2 == 0 ? listSize / 2 : listSize / 2 + 1;
        int swapIndex;

        //选项随机交换，答案下标同步更新
        for (i = 0; i < doubleSize; i++) {
            swapIndex = CommonUtils.random.nextInt(listSize);
            if (swapIndex != i) {
                // The swap is made in src's own option list.
                QuestionRes quesRes = src.getQue_res().get(swapIndex);
                src.getQue_res().set(swapIndex, src.getQue_res().get(i));
                src.getQue_res().set(i, quesRes);

                // Answer indexes follow the swapped options. With answer {1}, i 1 and swapIndex 3,
                // the option moves to 3 and the answer becomes {3}.
                for (int j = 0; j < src.getQue_answer().length; j++) {
                    if (src.getQue_answer()[j] == i) {
                        src.getQue_answer()[j] = swapIndex;
                    } else if (src.getQue_answer()[j] == swapIndex) {
                        src.getQue_answer()[j] = i;
                    }
                }
            }
        }
        // The result takes src's shuffled options and remapped answers.
        dst.setQue_res(src.getQue_res());
        dst.setQue_answer(src.getQue_answer());

        return dst;
    }
}
