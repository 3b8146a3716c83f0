/*
 * Runs a quiz screen that shows one question at a time. QuestionPresenter calls addSelectQuestion
 * for each question, which inflates a layout chosen by question type, loads a still image or a
 * downloaded frame animation, and fills a list of choices whose taps are recorded in
 * selectedAnswers. The check button, or filling every slot on pairing types 102 and 105, hands
 * selectedAnswers to the presenter; the View2 callbacks showCorrectResult and showErrorResult then
 * switch the bottom bar, and showResult opens the summary screen. topicId, read in preInit, sets
 * colours, backgrounds, planet images and replay limits by its tens digit. Frame loading runs
 * through RxJava, and the one live subscription is held in disposable so a new load or onDestroy
 * can cancel it.
 */
package com.allario.pad.activity.question;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.sqlite.EventDispatcher;
import app.database.sqlite.EventRecord;
import app.download.error.DownloadException;
import lib.core.common.download.task.DownloadListener;
import lib.core.common.download.task.DownloadTask;
import app.util2.AppLog;
import app.util2.FileUtils;

import butterknife.BindView;

import com.allario.frame.app.EryicheApplication;
import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.adapter.BaseListAdapter;
import com.allario.pad.activity.adapter.QuestionMediaAdapter;
import com.allario.pad.base.BaseTitleActivity;
import com.allario.pad.bean.QuestionRes;
import com.allario.pad.bean.RealSelectQuestion;
import com.allario.pad.util.DialogHelper;
import com.allario.pad.util.ImageUtils;
import com.allario.pad.views.PictureProgressBar;
import com.allario.pad.views.SpaceItemDecoration;
import com.allario.pad.views.ViewCallbacks;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class QuestionActivity extends BaseTitleActivity implements QuestionContract.View2 {
    @BindView(R.id.cc_question_root)
    ConstraintLayout mRootCc;
    @BindView(R.id.iv_activity_question_close)
    ImageView mBackIv;
    @BindView(R.id.iv_activity_question_end)
    ImageView mEndIv;
    @BindView(R.id.iv_activity_question_start)
    ImageView mStartIv;
    // 问题数量
    int questionCount = 5;
    // 问题类型 显示方式
    int topicId = -1;
    public static final String TAG = QuestionActivity.class.getSimpleName();
    @BindView(R.id.bt_question_answer_check_skip)
    Button mSkipBt;
    @BindView(R.id.bt_question_answer_check)
    Button mCheckBt;
    @BindView(R.id.pb_question_progress)
    PictureProgressBar mProgress;
    /**
     * Created in initListeners; each call site checks it for null before use.
     */
    private QuestionPresenter questionPresenter;
    @BindView(R.id.fl_question)
    FrameLayout mAnswerFl;
    /**
     * One slot per expected answer (the length of que_answer), with -1 marking an empty slot;
     * non-pairing updates keep the filled slots packed at the front.
     */
    private int[] selectedAnswers;
    /**
     * Choices of the current question; the adapter shows this same list, so the selected and
     * display flags set on its items here are what the adapter redraws.
     */
    private ArrayList<QuestionRes> resList;
    RecyclerView answerRv;
    BaseListAdapter adapter;

    @BindView(R.id.iv_question_answer_result)
    ImageView mResultIv;

    @BindView(R.id.tv_question_answer_result)
    TextView mResultTv;

    @BindView(R.id.ll_activity_question_answer_result)
    LinearLayout mResultLl;
    @BindView(R.id.ll_activity_question_answer_check)
    LinearLayout mCheckLl;

    @BindView(R.id.bt_question_answer_result_next)
    Button mResultNextBt;
    /**
     * Prompt picture and result picture of the current inflated layout; both are looked up again
     * on each question.
     */
    ImageView pictureIv;
    ImageView resultPictureIv;
    /**
     * Frame animation of the current prompt or result, replaced at the start of every
     * loadAnimation call.
     */
    AnimationDrawable animation;
    /**
     * Set only for question types 108 and 103, and null otherwise, so the result callbacks swap
     * the prompt picture only for those two types.
     */
    private RealSelectQuestion currentQuestion;

    /**
     * Counts replayAnimation calls since the last frames were attached, including the automatic
     * first play; it is reset to 0 when a new animation is ready.
     */
    int playCount = 0;

    /**
     * Builds the frame animation from a semicolon-separated list of frame urls in the question's
     * title resources: index 2 for the result animation, index 1 for the prompt. Every frame must
     * be present locally before any frame is added, because the per-frame sources are zipped into
     * one emission. The replay icon and the picture are both wired to restart it, and isResult
     * decides whether the replay limit in replayAnimation applies.
     */
    private void loadAnimation(boolean isResult, RealSelectQuestion question) {
        animation = new AnimationDrawable();
        final String[] strings = question.getQue_title_res().get(isResult ? 2 : 1).getRes_url().split(";");
        // Frame time follows frame count: 3 frames give 500 ms each, 7 give 300 ms, 12 give 100
        // ms; type 108 overrides this to 300 ms whatever the count.
        int duration = strings.length < 5 ? 500 : strings.length < 10 ? 300 : 100;
        if (108 == question.getQue_type()) {
            duration = 300;
        }
        final int finalDuration = duration;
        try {
            ArrayList<Observable<String>> observables = new ArrayList<>();
            // One Observable per frame url; each emits the local path of that frame once, then
            // completes, or fails with a DownloadException.
            for (String url : strings) {

                Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) {
                        // The temp name mixes the current time with a random string, so downloads
                        // running side by side do not write to the same temp file.
                        String tempUrl = FileUtils.getBaseDir() + "/download/tmp/" + System.currentTimeMillis() + FileUtils.randomString(7);
                        // The final path is keyed only by the last path segment of the url, so a
                        // frame fetched once is reused by any later question whose url ends in the
                        // same file name.
                        String url_1 = FileUtils.getBaseDir() + "/download/pic/" + url.substring(url.lastIndexOf("/") + 1);

                        // 创建临时文件和正式文件夹
                        File tempFile = new File(FileUtils.getBaseDir() + "/download/tmp/");
                        File resultFile = new File(FileUtils.getBaseDir() + "/download/pic/");
                        if (!tempFile.exists()) {
                            tempFile.mkdirs();
                        }
                        if (!resultFile.exists()) {
                            resultFile.mkdirs();
                        }

                        File file_1 = new File(url_1);
                        // An existing local file is emitted at once; otherwise a DownloadTask is
                        // queued on the application's downloader dispatcher, and its listener
                        // callbacks finish this emitter.
                        if (!file_1.exists()) {
                            /* 创建请求对象 */
                            DownloadTask downloadTask = new DownloadTask.Builder()
                                    //文件下载地址
                                    .url(url)
                                    //临时文件存放地址
                                    .tempPath(tempUrl)
                                    //最终文件存放路径
                                    .filePath(url_1)
                                    //TAG
                                    .tag(url)
                                    .listener(new DownloadListener() {
                                        @Override
                                        public void onPaused(DownloadTask downloadTask, long currentOffset, long totalLength, int progress) {
                                        }

                                        @Override
                                        public void onProgress(DownloadTask downloadTask, long currentOffset, long totalLength, int percent) {

                                        }

                                        @Override
                                        public void onCompleted(DownloadTask downloadTask, File file) {
                                            // On success the leftover temp file is removed and the
                                            // final path is emitted; a missing or null result file
                                            // deletes the temp file and fails with an error
                                            // instead.
                                            File file_2 = new File(tempUrl);
                                            if (file != null && file.exists()) {

                                                if (file_2.exists()) {
                                                    file_2.delete();
                                                }

                                                emitter.onNext(url_1);
                                                emitter.onComplete();
                                            } else {
                                                if (file != null && file.exists()) {

                                                    file.delete();
                                                }
                                                if (file_2.exists()) {
                                                    file_2.delete();
                                                }
                                                emitter.onError(new DownloadException(1013, "下载文件失败【4】"));
                                            }
                                        }

                                        @Override
                                        public void onFailed(DownloadTask downloadTask, int code) {
                                            // Any error on one frame ends the whole zip through
                                            // onError, so none of that list's frames are attached
                                            // to the animation.
                                            emitter.onError(new DownloadException(1013, "下载文件失败【5-" + code + "】"));
                                        }

                                        @Override
                                        public void onCanceled(DownloadTask downloadTask) {
                                            emitter.onError(new DownloadException(1013, "下载文件失败【3】"));
                                        }
                                    })
                                    .build();
                            /* 发送请求 */
                            EryicheApplication.getInstance().getAppComponent().getDownloader().getDispatcher().enqueue(downloadTask);
                        } else {
                            emitter.onNext(url_1);
                            emitter.onComplete();
                        }
                    }
                }).subscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
                observables.add(observable);
            }
            // The animation field was already replaced above, so a still-pending earlier zip is
            // disposed here; otherwise its frames could land on the new animation.
            if (disposable != null && !disposable.isDisposed()) {

                disposable.dispose();
            }
            // zip waits until every frame source has emitted and passes the paths in the order of
            // the url list, whichever download finished first.
            Observable.zip(observables, new Function<Object[], Object>() {
                @Override
                public Object apply(Object[] objects) {
                    return objects;
                }
            }).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable realDisposable) {
                    // Kept so a later load or onDestroy can cancel this zip.
                    disposable = realDisposable;
                }

                @Override
                public void onNext(Object o) {
                    try {
                        Object[] objects = (Object[]) o;
                        // zip delivers Object[], so the paths are copied into a String[] before
                        // frames are built from them.
                        String[] items = Arrays.copyOf(objects, objects.length, String[].class);

                        for (String item : items) {
                            animation.addFrame(Drawable.createFromPath(item), finalDuration);
                        }
                        // The first frame is appended again at the end, so the one-shot animation
                        // stops on its opening image.
                        animation.addFrame(Drawable.createFromPath(items[0]), finalDuration);
                        animation.setOneShot(true);
                        pictureIv.setImageDrawable(animation);
                        // Starting play here counts as the first view toward the replay limit.
                        playCount = 0;
                        replayAnimation(isResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // 获取图片资源失败
                    AppLog.debug("log", "error");
                }

                @Override
                public void onComplete() {
                    // Cleared after completion, so the next load skips the dispose step.
                    disposable = null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
        // The replay icon is made visible again for each load, since replayAnimation may have
        // hidden it for the previous question.
        findViewById(R.id.iv_question_pic_select_pic_replay).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_question_pic_select_pic_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replayAnimation(isResult);
            }
        });

        pictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replayAnimation(isResult);
            }
        });
    }

    /**
     * Plays a raw resource by building an android.resource uri from the package name and the
     * resource id, for example touch or select_confirm; nothing plays when soundPlayer is null or
     * the API level is below M.
     */
    private void playSound(int i) {
        if (soundPlayer != null) {

            Uri uri = Uri.parse(new StringBuilder().append("android.resource://").append(getPackageName()).append("/").append(i).toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                AudioAttributes attributes = new AudioAttributes.Builder()
                        .build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    soundPlayer.play(this, uri, false, attributes);
                }
            }
        }
    }

    /**
     * The flag passed in is the isResult value from loadAnimation: result animations replay
     * without limit, while prompt animations are capped by the topic.
     */
    private void replayAnimation(boolean animate) {
        if (animation != null) {

            // The cap comes from topicId: tens digit 5 allows 4 calls, tens digit 8 allows 3 when
            // the units digit is below 4 and 2 otherwise, and any other topic has no cap. For
            // topicId 83 the automatic play makes the count 1, one tap makes it 2, and the next
            // tap reaches 3, which hides the replay icon instead of playing.
            playCount++;
            // 观看次数
            int flagNumber = topicId / 10 == 5 ? 4 : (topicId / 10 == 8 ? (topicId % 10 < 4 ? 3 : 2) : Integer.MAX_VALUE);
            if (!animate && playCount >= flagNumber) {

                findViewById(R.id.iv_question_pic_select_pic_replay).setVisibility(View.INVISIBLE);
            } else {

                // AnimationDrawable.start does nothing while the animation is running, so it is
                // stopped first to restart from the first frame.
                if (animation.isRunning()) {

                    animation.stop();
                }
                animation.start();
            }
        }

    }

    /**
     * Asks before leaving the quiz; it does nothing while the activity is already finishing, so a
     * second dialog is not shown over a closing screen.
     */
    private void showExitDialog() {
        if (isFinishing()) {

            return;
        }
        final AlertDialog dialog = DialogHelper.createChoiceDialog(QuestionActivity.this, getString(R.string.if_exit_answer_question), getString(R.string.exit), getString(R.string.cancel));
        dialog.show();
        Window window = dialog.getWindow();
        // Widens the dialog to 90% of the display width while keeping its own height; this works
        // only after show() has attached the window.
        window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9),
                window.getAttributes().height);

        // Confirming closes the dialog, tells the presenter about the exit, then finishes the
        // activity.
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();

                System.currentTimeMillis();
                if (questionPresenter != null) {

                    questionPresenter.onExit();
                }
                finish();
            }
        });

        // Back press and outside touches do not dismiss the dialog, so it closes only through its
        // buttons.
        dialog.setCancelable(false);

    }

    /**
     * Inflates the activity layout after the base setup.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_question);
    }

    /**
     * Builds the screen for one question. The bottom bar and progress are reset, a layout is
     * chosen by question type, the prompt image or animation is loaded, and the choices are bound
     * to a RecyclerView whose click handler keeps selectedAnswers and the check button in step.
     * The voice icon plays a spoken prompt picked from the title text, and each call also
     * dispatches an event record for the question shown.
     */
    @Override
    public void addSelectQuestion(int index, final RealSelectQuestion question) {

        // The check button stays dimmed and disabled until enough choices are picked.
        mCheckLl.setVisibility(View.VISIBLE);
        mResultLl.setVisibility(View.GONE);
        mCheckBt.setAlpha(0.5f);
        mCheckBt.setEnabled(false);

        // Integer percent of questions reached: index 2 of 5 gives 40, and index 3 of 7 gives 42.
        mProgress.setProgress(index * 100 / questionCount);
        final int length = question.getQue_answer().length;
        if (108 == question.getQue_type() || 103 == question.getQue_type()) {
            currentQuestion = question;
        } else {
            currentQuestion = null;
        }
        if (mAnswerFl != null) {
            // Every slot starts at -1, so the click handler can count filled slots by comparing
            // against -1.
            selectedAnswers = new int[length];
            for (int i = 0; i < length; i++) {
                selectedAnswers[i] = -1;
            }

            // The previous question's views are removed before the new layout is added, so only
            // one question layout is present at a time.
            mAnswerFl.removeAllViews();
            // Types 101, 103, 104, 106, 107 and 108 use the picture layout; every other type uses
            // the text layout.
            int resId = 108 == question.getQue_type() ||
                    103 == question.getQue_type() ||
                    106 == question.getQue_type() ||
                    107 == question.getQue_type() ||
                    104 == question.getQue_type() ||
                    101 == question.getQue_type() ?
                    R.layout.layout_question_pic_select_pic :
                    R.layout.layout_question_text_select_pic;
            View inflate = getLayoutInflater().inflate(resId, mAnswerFl, false);
            mAnswerFl.addView(inflate);

            // Both are null on the text layout, so no view of a former question is touched.
            pictureIv = inflate.findViewById(R.id.iv_question_pic_select_pic);
            resultPictureIv = inflate.findViewById(R.id.iv_question_pic_select_pic_result);
            // Only picture types load a prompt image: 108, 104 and 101 load a frame animation,
            // while 103, 106 and 107 load one still image.
            if (108 == question.getQue_type() ||
                    103 == question.getQue_type() ||
                    107 == question.getQue_type() ||
                    104 == question.getQue_type() ||
                    101 == question.getQue_type() ||
                    106 == question.getQue_type()) {

                // 动画相关
                if (108 == question.getQue_type() ||
                        104 == question.getQue_type() ||
                        101 == question.getQue_type()) {

                    loadAnimation(false, question);
                } else {


                    // The still image uses title resource 1 when there are at least two title
                    // resources, otherwise resource 0.
                    ImageUtils.loadLocalImage(QuestionActivity.this, question.getQue_title_res().size() > 1 ? question.getQue_title_res().get(1).getRes_url() : question.getQue_title_res().get(0).getRes_url(), pictureIv);
                }
            }
            ((TextView) inflate.findViewById(R.id.tv_question_text_select_pic)).setText(question.getQue_title());

            // The title colour follows the topic's tens digit; 7 and 8 share one colour, and any
            // other value keeps the layout's own colour.
            int faceId = topicId / 10;
            switch (faceId) {

                case 1:
                    ((TextView) inflate.findViewById(R.id.tv_question_text_select_pic)).setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.question_text_color_1));
                    break;
                case 2:
                    ((TextView) inflate.findViewById(R.id.tv_question_text_select_pic)).setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.question_text_color_2));
                    break;
                case 3:
                    ((TextView) inflate.findViewById(R.id.tv_question_text_select_pic)).setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.question_text_color_3));
                    break;
                case 4:
                    ((TextView) inflate.findViewById(R.id.tv_question_text_select_pic)).setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.question_text_color_4));
                    break;
                case 5:
                    ((TextView) inflate.findViewById(R.id.tv_question_text_select_pic)).setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.question_text_color_5));
                    break;
                case 6:
                    ((TextView) inflate.findViewById(R.id.tv_question_text_select_pic)).setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.question_text_color_6));
                    break;
                case 7:
                case 8:
                    ((TextView) inflate.findViewById(R.id.tv_question_text_select_pic)).setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.question_text_color_7));
                    break;
                default:
                    break;
            }
            // Each tap stops whatever soundPlayer is playing, then plays the spoken prompt for
            // this question.
            inflate.findViewById(R.id.iv_question_voice_select_pic_player).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (soundPlayer != null) {

                        soundPlayer.stop();
                        // 按题目文字选择对应的语音资源
                        String path = "android.resource://" + getPackageName() + "/";
                        // The raw resource is chosen by the first title phrase in this chain that
                        // the title contains; a title matching none of them leaves the uri with
                        // only the package prefix.
                        if (question.getQue_title().contains("选择出快乐的面孔")) {

                            path = path + "2131689524";
                        } else if (question.getQue_title().contains("选择出悲伤的面孔")) {

                            path = path + "2131689537";
                        } else if (question.getQue_title().contains("选择出恐惧的面孔")) {

                            path = path + "2131689517";
                        } else if (question.getQue_title().contains("选择出厌恶的面孔")) {

                            path = path + "2131689512";
                        } else if (question.getQue_title().contains("选择出愤怒的面孔")) {

                            path = path + "2131689496";
                        } else if (question.getQue_title().contains("选择出惊讶的面孔")) {

                            path = path + "2131689545";
                        } else if (question.getQue_title().contains("选出相同的表情")) {

                            path = path + "2131689538";
                        } else if (question.getQue_title().contains("选出与左边相同的表情")) {

                            path = path + "2131689530";
                        } else if (question.getQue_title().contains("选择看到的表情")) {

                            path = path + "2131689529";
                        } else if (question.getQue_title().contains("给相同的表情进行匹配")) {

                            path = path + "2131689548";
                        } else if (question.getQue_title().contains("选择看到的图片")) {

                            path = path + "2131689527";
                        } else if (question.getQue_title().contains("寻找缺失的表情")) {

                            path = path + "2131689531";
                        } else if (question.getQue_title().contains("两两配对相同意思的词语")) {

                            path = path + "2131689528";
                        } else if (question.getQue_title().contains("做出快乐")) {

                            path = path + "2131689523";
                        } else if (question.getQue_title().contains("做出悲伤")) {

                            path = path + "2131689536";
                        } else if (question.getQue_title().contains("做出恐惧")) {

                            path = path + "2131689516";
                        } else if (question.getQue_title().contains("做出厌恶")) {

                            path = path + "2131689511";
                        } else if (question.getQue_title().contains("做出愤怒")) {

                            path = path + "2131689495";
                        } else if (question.getQue_title().contains("做出惊讶")) {

                            path = path + "2131689544";
                        } else if (question.getQue_title().contains("识别带口罩的表情")) {

                            path = path + "2131689532";
                        }
                        // Same playback rules as playSound: nothing plays below API level M.
                        Uri uri = Uri.parse(path);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            AudioAttributes attributes = new AudioAttributes.Builder()
                                    .build();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                soundPlayer.play(QuestionActivity.this, uri, false, attributes);
                            }
                        }
                    }
                }
            });


            // The ternary condition groups the type checks with size > 4, so types 103, 104, 106,
            // 107 and 108, or any question with more than four choices, get half as many columns
            // as choices: 6 choices give 3 columns. Any other question gets one column per choice.
            resList = question.getQue_res();
            answerRv = inflate.findViewById(R.id.rv_question);
            int spanCount = 108 == question.getQue_type() ||
                    103 == question.getQue_type() ||
                    106 == question.getQue_type() ||
                    107 == question.getQue_type() ||
                    104 == question.getQue_type() ||
                    resList.size() > 4 ? resList.size() / 2 : resList.size();

            // Exactly two choices are laid out as one horizontal row instead of a grid, whatever
            // spanCount is.
            if (resList.size() == 2) {

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(QuestionActivity.this, LinearLayoutManager.HORIZONTAL, false);
                answerRv.setLayoutManager(linearLayoutManager);
            } else {

                GridLayoutManager gridLayoutManager = new GridLayoutManager(QuestionActivity.this, spanCount);
                answerRv.setLayoutManager(gridLayoutManager);
            }

            // 设置列表项间距
            if (resList.size() > 4) {
                // Spacing depends on choice count: 6 or 12 give 30, other counts above four give
                // 20, fewer than four give 30, and exactly four give 10.
                int space = (resList.size() % 6 == 0) ? 30 : 20;
                answerRv.addItemDecoration(new SpaceItemDecoration(space));
            } else if (resList.size() < 4) {
                int space = 30;
                answerRv.addItemDecoration(new SpaceItemDecoration(space));
            } else {

                answerRv.addItemDecoration(new SpaceItemDecoration(10));
            }

            // flag is true only for the text layout types, the opposite of the picture type set
            // above; editFlag is true for topics 60 and up.
            boolean flag = !(108 == question.getQue_type() ||
                    103 == question.getQue_type() ||
                    106 == question.getQue_type() ||
                    107 == question.getQue_type() ||
                    104 == question.getQue_type() ||
                    101 == question.getQue_type()
            );
            boolean editFlag = topicId / 10 > 5;
            // The third argument is true when there are more than four choices.
            QuestionMediaAdapter mediaAdapter = new QuestionMediaAdapter(QuestionActivity.this, resList, resList.size() > 4, flag, editFlag);
            adapter = mediaAdapter;
            answerRv.setAdapter(mediaAdapter);
            // Each tap either removes a choice from selectedAnswers or adds it, following the
            // pairing rules for types 102 and 105; the finally block then refreshes the list and
            // sets the check button.
            adapter.setOnItemClickListener(new ViewCallbacks.OnItemClickListener() {
                @Override
                public void onItemClick(final int itemPosition) {

                    // The touch sound plays before the bounds check, so it is heard even for a tap
                    // that is ignored.
                    playSound(R.raw.touch);

                    if (resList == null || itemPosition >= resList.size()) {

                        return;
                    }

                    // Number of filled slots after this tap; the finally block compares it with
                    // length. When length is 0 the loop never runs and the count of 0 already
                    // enables the check button.
                    int selectedNumber = 0;
                    try {

                        // Scans the slots for the tapped choice; a hit handles deselection and
                        // breaks, and only the last pass with no hit goes on to add the choice.
                        for (int i = 0; i < length; i++) {

                            // 点击项目是否为已经选中的项目
                            if (selectedAnswers[i] == itemPosition) {

                                // 配对题中已配对的项目不能反选
                                if (102 != question.getQue_type() && 105 != question.getQue_type()
                                        || resList.get(itemPosition).isDisplay()) {
                                    // 删除时候需要设置图片显示
                                    resList.get(itemPosition).setSelected(false);
                                    // 反选之后图片显示
                                    resList.get(itemPosition).setDisplay(true);
                                    // Deselecting brings the prompt picture back and hides the
                                    // result picture, when the layout has them.
                                    if (pictureIv != null) {

                                        pictureIv.setVisibility(View.VISIBLE);
                                        resultPictureIv.setVisibility(View.INVISIBLE);
                                    }

                                    // The slot is cleared and the rest are packed forward:
                                    // removing 1 from [4, 1, 7] gives [4, 7, -1] with a count of
                                    // 2.
                                    selectedAnswers[i] = -1;
                                    // 数据重新排序
                                    int[] newArray = new int[length];
                                    for (int j = 0; j < length; j++) {
                                        newArray[j] = -1;
                                    }
                                    selectedNumber = 0;
                                    for (int j = 0; j < length; j++) {
                                        if (-1 != selectedAnswers[j]) {

                                            newArray[selectedNumber] = selectedAnswers[j];
                                            selectedNumber++;
                                        }
                                    }
                                    selectedAnswers = newArray;
                                } else {

                                    // A tap on an already matched pair changes nothing; only the
                                    // filled slots are counted.
                                    for (int j = 0; j < length; j++) {

                                        if (-1 != selectedAnswers[j]) {

                                            selectedNumber++;
                                        }
                                    }
                                }
                                break;
                            }

                            // 点击项目不是已经被选中的项目
                            if (i == length - 1) {

                                // The choice is new, so filled slots are counted to decide where
                                // it goes.
                                int selectNumber = 0;

                                for (int j = 0; j < length; j++) {
                                    if (-1 != selectedAnswers[j]) {
                                        selectNumber++;
                                    }
                                }

                                // For pairing types an even count starts a new pair, and an odd
                                // count tries to complete the pair begun by the previous pick.
                                if (102 == question.getQue_type() ||
                                        105 == question.getQue_type()) {

                                    if (selectNumber % 2 == 0) {
                                        // 配对的第一个选项
                                        selectedAnswers[selectNumber] = itemPosition;
                                        selectedNumber = selectNumber + 1;
                                        resList.get(itemPosition).setSelected(true);
                                    } else {
                                        // que_answer holds the correct pairs at positions (0,1),
                                        // (2,3) and so on, so the partner of the previous pick is
                                        // found at j+1 or j-1. With que_answer [2, 5, 0, 3], a
                                        // previous pick of 2 expects 5, and a previous pick of 3
                                        // expects 0.
                                        int lastIndex = selectNumber - 1;
                                        for (int j = 0; j < question.getQue_answer().length; j++) {
                                            // 找到已选定答案
                                            if (question.getQue_answer()[j] == selectedAnswers[lastIndex]) {
                                                // 与上一个选项配对成功
                                                if (j % 2 == 0 ?
                                                        question.getQue_answer()[j + 1] == itemPosition
                                                        :
                                                        question.getQue_answer()[j - 1] == itemPosition) {

                                                    // A correct match hides both choices by setting
                                                    // display to false and marks the new one selected.
                                                    resList.get(itemPosition).setDisplay(false);
                                                    selectedNumber = selectNumber + 1;
                                                    selectedAnswers[selectNumber] = itemPosition;
                                                    resList.get(itemPosition).setSelected(true);
                                                    resList.get(selectedAnswers[lastIndex]).setDisplay(false);
                                                } else {
                                                    // 将当前的选中的设置为没有选中（因为被反选了）
                                                    resList.get(selectedAnswers[lastIndex]).setSelected(false);
                                                    // A wrong match clears the previous pick and its
                                                    // selection, so the next tap starts a new pair.
                                                    selectedAnswers[lastIndex] = -1;
                                                }
                                                break;
                                            }
                                        }
                                    }

                                } else {
                                    // Non-pairing types replace the oldest pick when every slot is
                                    // full. With length 2 and [4, 7], tapping 1 drops 4, packs to
                                    // [7, -1], then appends, giving [7, 1].
                                    if (selectNumber >= selectedAnswers.length) {
                                        resList.get(selectedAnswers[0]).setSelected(false);
                                        selectedAnswers[0] = -1;
                                    }

                                    // Packing the slots before appending makes the count equal the
                                    // index of the first empty slot.
                                    int[] newArray = new int[length];
                                    for (int j = 0; j < length; j++) {
                                        newArray[j] = -1;
                                    }
                                    selectedNumber = 0;
                                    for (int j = 0; j < length; j++) {
                                        if (-1 != selectedAnswers[j]) {

                                            newArray[selectedNumber] = selectedAnswers[j];
                                            selectedNumber++;
                                        }
                                    }
                                    selectedAnswers = newArray;

                                    if (selectedNumber < selectedAnswers.length) {

                                        selectedAnswers[selectedNumber] = itemPosition;
                                        selectedNumber++;
                                        resList.get(itemPosition).setSelected(true);
                                    }
                                }
                                break;
                            }
                        }


                    } catch (Exception e) {

                    } finally {

                        // Runs even when the handler above throws, so the list and the check
                        // button always follow the latest selectedAnswers.
                        adapter.notifyDataSetChanged();
                        // 如果当前选中的值为题库长度，设置按钮为可点击
                        if (selectedNumber >= length) {
                            // 配对题选满后直接提交
                            if (102 == question.getQue_type() || 105 == question.getQue_type()) {
                                // Pairing types submit as soon as every slot is filled, and all
                                // choices are shown again afterwards; the check button is left
                                // unchanged for them.
                                if (questionPresenter != null) {

                                    questionPresenter.checkAnswer(selectedAnswers);
                                }
                                for (QuestionRes item : resList) {

                                    item.setDisplay(true);
                                }
                                return;
                            }

                            // Other types only unlock the check button; submission waits for
                            // checkQuestion.
                            mCheckBt.setAlpha(1.0f);
                            mCheckBt.setEnabled(true);
                        } else {

                            mCheckBt.setAlpha(0.5f);
                            mCheckBt.setEnabled(false);
                        }
                    }

                }
            });
        }

        // 记录答题事件
        long now = System.currentTimeMillis();

        // Logged for every question shown, with the user name, the current time twice, the event
        // code and the question's text form.
        EventDispatcher.getInstance().dispatch(new EventRecord(XpcApplication.getInstance().getUsername(), now, 13013, now, question.toString()));
    }

    // 跳转问卷结果
    @Override
    public void showResult(int rightNum, int allNum) {

        // Passes the score, the total and the topic to the summary screen, then closes this screen
        // so back does not return to the finished quiz.
        Intent intent = new Intent(QuestionActivity.this, QuestionAnswerQuestionActivity.class);
        intent.putExtra("rightNum", rightNum);
        intent.putExtra("allNum", allNum);
        intent.putExtra("topicId", topicId);
        startActivity(intent);
        finish();
    }

    /**
     * Back press routes to the same exit confirmation as the close icon.
     */
    @Override
    protected boolean shouldInterceptBack() {

        showExitDialog();
        return true;
    }

    /**
     * Each of these three handlers plays the confirm sound and forwards to the presenter only when
     * a presenter exists; checkQuestion sends the current selectedAnswers.
     */
    public void showNextQuestion(View view) {
        if (questionPresenter != null) {
            playSound(R.raw.select_confirm);
            questionPresenter.showNextQuestion();
        }
    }

    public void skipQuestion(View view) {
        if (questionPresenter != null) {
            playSound(R.raw.select_confirm);
            questionPresenter.skipQuestion();
        }
    }

    public void checkQuestion(View view) {
        if (questionPresenter != null) {
            playSound(R.raw.select_confirm);
            questionPresenter.checkAnswer(selectedAnswers);
        }
    }

    /**
     * Switches the bottom bar to the correct state and plays the success sound. For type 103 the
     * prompt picture is replaced with the other-info image of the first correct choice; for type
     * 108 the result animation (title resource 2) is loaded, which has no replay limit.
     */
    @Override
    public void showCorrectResult() {

        mCheckLl.setVisibility(View.GONE);
        mResultLl.setVisibility(View.VISIBLE);

        mResultLl.setBackgroundResource(R.drawable.question_bottom_bar_true);
        mResultIv.setImageResource(R.drawable.question_bt_true);
        mResultTv.setText(R.string.public_result_correct);

        playSound(R.raw.select_success);
        try {

            if (currentQuestion != null) {

                if (currentQuestion.getQue_type() == 103) {

                    ImageUtils.loadLocalImage(QuestionActivity.this, currentQuestion.getQue_res().get(currentQuestion.getQue_answer()[0]).getRes_other_info(), pictureIv);
                }
                if (currentQuestion.getQue_type() == 108) {

                    loadAnimation(true, currentQuestion);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Same switch as showCorrectResult, with the error styling and the correct-answer text
     * supplied by the caller shown in the bar.
     */
    @Override
    public void showErrorResult(String correctAnswer) {
        mCheckLl.setVisibility(View.GONE);
        mResultLl.setVisibility(View.VISIBLE);

        mResultLl.setBackgroundResource(R.drawable.question_bottom_bar_error);
        mResultIv.setImageResource(R.drawable.question_bt_error);
        mResultTv.setText(correctAnswer);
        mResultNextBt.setBackgroundResource(R.drawable.question_bt_next);
        playSound(R.raw.select_error);
        try {

            if (currentQuestion != null) {

                // As in showCorrectResult, type 103 shows the first correct choice's other-info
                // image and type 108 loads the result animation.
                if (currentQuestion.getQue_type() == 103) {

                    ImageUtils.loadLocalImage(QuestionActivity.this, currentQuestion.getQue_res().get(currentQuestion.getQue_answer()[0]).getRes_other_info(), pictureIv);
                }
                if (currentQuestion.getQue_type() == 108) {

                    loadAnimation(true, currentQuestion);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Posts a string event so EventBus subscribers to that string can refresh, and cancels any
     * pending frame load so its callbacks do not reach destroyed views.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().post("UPDATE_LEARN_FRAGMENT_GLOBAL_PROGRESSBAR");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Reads topicId from the launching Intent; without it the screen shows an error toast and
     * closes, because the theme, replay limits and question count all depend on it.
     */
    @Override
    protected void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);


        Intent intent = getIntent();
        topicId = intent.getIntExtra("topicId", -1);
        if (-1 == topicId) {
            showErrorToastRes(R.string.data_exception);
            finish();
        }
    }

    /**
     * The current frame-loading subscription, or null when none is pending.
     */
    Disposable disposable;
    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Creates the presenter and asks it for this topic's question count; until this runs,
     * questionCount keeps its default of 5. It depends on topicId already being read in preInit.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        questionPresenter = new QuestionPresenter(this, this);
        questionCount = questionPresenter.getQuestionCount(topicId, 0);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Hides the base title bar and applies the topic's theme by its tens digit: button and page
     * backgrounds, the start and end planet images, and the animated progress thumb. Groups 7 and
     * 8 share a background, and any other value leaves the layout defaults.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBarContainer.setVisibility(View.GONE);

        switch (topicId / 10) {
            case 1:
                mSkipBt.setBackgroundResource(R.drawable.button_bg_1);
                mBackIv.setBackgroundResource(R.drawable.button_bg_1);
                mCheckBt.setBackgroundResource(R.drawable.button_bg_1);
                mRootCc.setBackgroundResource(R.drawable.bg_question_1);
                break;
            case 2:
                mSkipBt.setBackgroundResource(R.drawable.button_bg_2);
                mBackIv.setBackgroundResource(R.drawable.button_bg_2);
                mCheckBt.setBackgroundResource(R.drawable.button_bg_2);
                mRootCc.setBackgroundResource(R.drawable.bg_question_2);
                break;
            case 3:
                mSkipBt.setBackgroundResource(R.drawable.button_bg_3);
                mBackIv.setBackgroundResource(R.drawable.button_bg_3);
                mCheckBt.setBackgroundResource(R.drawable.button_bg_3);
                mRootCc.setBackgroundResource(R.drawable.bg_question_3);
                break;
            case 4:
                mSkipBt.setBackgroundResource(R.drawable.button_bg_4);
                mBackIv.setBackgroundResource(R.drawable.button_bg_4);
                mCheckBt.setBackgroundResource(R.drawable.button_bg_4);
                mRootCc.setBackgroundResource(R.drawable.bg_question_4);
                break;
            case 5:
                mSkipBt.setBackgroundResource(R.drawable.button_bg_5);
                mBackIv.setBackgroundResource(R.drawable.button_bg_5);
                mCheckBt.setBackgroundResource(R.drawable.button_bg_5);
                mRootCc.setBackgroundResource(R.drawable.bg_question_5);
                break;
            case 6:
                mSkipBt.setBackgroundResource(R.drawable.button_bg_6);
                mBackIv.setBackgroundResource(R.drawable.button_bg_6);
                mCheckBt.setBackgroundResource(R.drawable.button_bg_6);
                mRootCc.setBackgroundResource(R.drawable.bg_question_6);
                break;
            case 7:
            case 8:
                mSkipBt.setBackgroundResource(R.drawable.button_bg_7);
                mBackIv.setBackgroundResource(R.drawable.button_bg_7);
                mCheckBt.setBackgroundResource(R.drawable.button_bg_7);
                mRootCc.setBackgroundResource(R.drawable.bg_question_7);
                break;
            default:
                break;
        }
        // The close icon opens the same exit confirmation as back press.
        findViewById(R.id.iv_activity_question_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showExitDialog();
            }
        });
        // The end image of each group is the start image of the next, except group 8, which uses
        // the same image for both.
        switch (topicId / 10) {
            case 1:
                mStartIv.setImageResource(R.drawable.planet1s);
                mEndIv.setImageResource(R.drawable.planet2s);
                break;
            case 2:
                mStartIv.setImageResource(R.drawable.planet2s);
                mEndIv.setImageResource(R.drawable.planet3s);
                break;
            case 3:
                mStartIv.setImageResource(R.drawable.planet3s);
                mEndIv.setImageResource(R.drawable.planet4s);
                break;
            case 4:
                mStartIv.setImageResource(R.drawable.planet4s);
                mEndIv.setImageResource(R.drawable.planet5s);
                break;
            case 5:
                mStartIv.setImageResource(R.drawable.planet5s);
                mEndIv.setImageResource(R.drawable.planet6s);
                break;
            case 6:
                mStartIv.setImageResource(R.drawable.planet6s);
                mEndIv.setImageResource(R.drawable.bluebrain);
                break;
            case 7:
                mStartIv.setImageResource(R.drawable.bluebrain);
                mEndIv.setImageResource(R.drawable.goldbrain);
                break;
            case 8:
                mStartIv.setImageResource(R.drawable.goldbrain);
                mEndIv.setImageResource(R.drawable.goldbrain);
                break;
            default:
                break;
        }

        // Three thumb drawables for the progress bar, with animation mode 4, and the bar is
        // redrawn so the new settings show.
        mProgress.setDrawableIds(new int[]{
                R.drawable.progress_thumb1,
                R.drawable.progress_thumb2,
                R.drawable.progress_thumb3,
        });

        mProgress.setAnimMode(4);
        mProgress.setAnimRun(true);
        mProgress.postInvalidate();
    }

    private void reserved() {
    }

    @Override
    public void addQuestion(int index, QuestionRes res, String headerUrl) {
    }

    /**
     * Any load failure reported by the presenter shows an error toast and closes the screen.
     */
    @Override
    public void showLoadError() {
        showErrorToastRes(R.string.data_exception);
        finish();
    }
}
