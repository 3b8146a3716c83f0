/*
 * Shows the learning screen: a six-column grid of grade headers and topic cells, a strip of
 * numbered icons and an animated planet for the user's current grade, and a count of what was
 * completed today. lazyLoadData loads the topics and initData sets up the grid and its click
 * handling. refreshLearnList then rebuilds learnItems from trainingTopics and the stored
 * UserTrainingTopic. onResume and the UPDATE_LEARN_FRAGMENT event rebuild only when the stored
 * topic id differs from the cached userTopic. Tapping an open cell goes through openQuestion to
 * one of three question screens.
 */
package com.allario.pad.activity.main.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.AccountApi;
import app.http.ResponseCallback;
import app.util2.JsonUtils;
import app.util2.NetworkUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.adapter.LearnAdapter;
import com.allario.pad.activity.question.QuestionActivity;
import com.allario.pad.activity.question.QuestionBeforeAnswerRecordActivity;
import com.allario.pad.activity.question.QuestionBeforeGuideActivity;
import com.allario.pad.base.BasePresenterFragment;
import com.allario.pad.bean.LearnBean;
import com.allario.pad.bean.MenuItemBean;
import com.allario.pad.bean.TrainCourse;
import com.allario.pad.bean.TrainingTopic;
import com.allario.pad.bean.UserTrainingTopic;
import com.allario.pad.data.EventRecord;
import com.allario.pad.util.DateUtils;
import com.allario.pad.util.DisplayUtils;
import com.allario.pad.util.UserPrefs;
import com.allario.pad.views.PictureProgressBar;
import com.allario.pad.views.NumberIconView;
import com.allario.pad.views.bubble.BubbleListPopup;
import com.allario.pad.views.ViewCallbacks.OnViewClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 首页-学习
 */
public class MainLearnFragment extends BasePresenterFragment {
    @BindView(R.id.ll_train_index_content)
    LinearLayout mTrainContentLl;//训练计划主题
    @BindView(R.id.iv_train_index_content)
    ImageView mTrainIv;//训练 星球图片
    @BindView(R.id.tv_train_index_time)
    TextView mTrainTimeTv;//训练 时长
    @BindView(R.id.tv_train_index_tip)
    TextView mTrainTipTv;//训练 提示语
    @BindView(R.id.tv_item_personal_achievement_progress)
    TextView mTrainGlobalProgressTv;
    @BindView(R.id.pb_item_personal_achievement_progress)
    PictureProgressBar mTrainGlobalProgress;

    /**
     * Created in initData over learnItems, so refreshLearnList must refill that same list instance
     * and then notify the adapter; assigning a new list to learnItems would leave the grid showing
     * the old one.
     */
    LearnAdapter adapter;


    @BindView(R.id.rv_main_learn)
    RecyclerView mRv;
    /**
     * Flat grid data: for each grade from 1 to 8, one split-unit header followed by one cell per
     * topic of that grade.
     */
    ArrayList<LearnBean> learnItems = new ArrayList<>();
    ArrayList<MenuItemBean> menuItems = new ArrayList<>();
    /**
     * Read in lazyLoadData. refreshLearnList counts a grade as a run of equal grade values, so
     * topics of one grade must sit next to each other, as the by-grade query returns them.
     */
    ArrayList<TrainingTopic> trainingTopics = new ArrayList<>();
    int[] planetImages = new int[]{

            R.drawable.planet1s,
            R.drawable.planet1s,

            R.drawable.planet2s,

            R.drawable.planet3s,

            R.drawable.planet4s,

            R.drawable.planet5s,

            R.drawable.planet6s,

            R.drawable.planet7s,

            R.drawable.planet8s};
    /**
     * Read only as planetNames[i] with the grade i from 1 to 8, to fill the tip text.
     */
    int[] planetNames = new int[]{

            R.string.public_earth,
            R.string.public_neptune,

            R.string.public_uranus,

            R.string.public_saturn,

            R.string.public_jupiter,

            R.string.public_mars,

            R.string.public_earth,

            R.string.public_people_socializing,

            R.string.public_people_micro_expression_master};
    /**
     * Cached plan of the current user, set by refreshLearnList; onResume and onEvent compare its
     * topic id with the database row to decide whether to rebuild.
     */
    UserTrainingTopic userTopic;
    private BubbleListPopup dialog;
    /**
     * Lets onResume build the list once, unconditionally, on the first resume after the topics are
     * loaded.
     */
    private boolean firstResume = true;
    @Override
    protected void initArgs(Bundle arguments) {
        super.initArgs(arguments);
    }

    private void openQuestion(int[] positionPoint, int unit, int level) {
        // With no network the Wi-Fi dialog is shown and no screen opens.
        if (!NetworkUtil.isNetworkConnected()) {
            showWifiDialog();
            return;
        }

        Intent intent = new Intent(getContext(), QuestionActivity.class);
        // Each unit owns ten ids: unit 2, level 3 gives 2 * 10 + 3 + 1 = 24.
        int topicId = unit * 10 + level + 1;
        // If the user has answered for this unit, QuestionActivity opens directly. Otherwise the
        // guide screen opens until UserPrefs marks the guide as seen, and the answer-record screen
        // opens after that. Every path carries the same topicId.
        if (UserPrefs.isCustomUserAnswered(XpcApplication.getInstance().getUsername(), unit)) {
            intent.putExtra("topicId", topicId);
        } else {
            if (!UserPrefs.isQuestionBeforeGuide(XpcApplication.getInstance().getUsername())) {
                intent = new Intent(getContext(), QuestionBeforeGuideActivity.class);
            } else {
                intent = new Intent(getContext(), QuestionBeforeAnswerRecordActivity.class);
            }
            intent.putExtra("topicId", topicId);
        }
        startActivity(intent);
    }


    @OnClick({R.id.tv_train_plan_change})
    void doClick(View v) {
        // Posts the three string events on the default EventBus in this order.
        if (v.getId() == R.id.tv_train_plan_change) {
            EventBus.getDefault().post("CHANGE_TO_MY_SETTING_FRAGMENT_GLOBAL");
            EventBus.getDefault().post("SHOW_MAIN_PERSONAL_SETTING_CALLBACK");
            EventBus.getDefault().post("SHOW_MAIN_PERSONAL_SETTING_GOAL");
        }

    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        // onResume builds the list only once this list is non-empty.
        trainingTopics = (ArrayList) TrainingTopic.getAllTableToListByGrade();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Six spans per row: headers fill all six and each topic cell takes one, so a grade's
        // topics wrap six to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
        //创建并设置Span尺寸查找器
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //根据position返回特定位置子项占据的单元格
                if (learnItems.size() <= 0) {
                    return 6;
                }
                // Position 0 is always the first grade header. The size check keeps get() in range
                // if the grid asks about a position past the end of learnItems.
                if (position == 0 || (learnItems.size() > position && learnItems.get(position).isSpiltUnit())) {
                    return 6;
                }
                return 1;
            }
        });
        mRv.setLayoutManager(gridLayoutManager);

        adapter = new LearnAdapter(getContext(), learnItems);
        mRv.setAdapter(adapter);
        adapter.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(int position, int viewtype, Object data) {
                // Split-unit headers never open a question, and neither do items marked not
                // clickable.
                if (!learnItems.get(position).isSpiltUnit() && learnItems.get(position).isCanClick()) {
                    openQuestion(null, learnItems.get(position).getCurrentUnit(), learnItems.get(position).getCurrentLevel());
                }
            }
        });
    }

    /**
     * Rebuilds learnItems from trainingTopics and the user's stored plan, and redraws the header
     * area for the current grade. trainingTopics must be non-empty, which onResume checks before
     * calling here.
     */
    private void refreshLearnList() {
        userTopic = UserTrainingTopic.findItemByUserIdDB(XpcApplication.getInstance().getUserInfo().getUser_id());
        // If this user has no stored plan, one is built from the first course and the first topic,
        // saved locally, then uploaded. The first course is stored with the database, and the
        // topics must have been loaded, or get(0) throws.
        if (userTopic == null) {
            //先在本地将该用户的训练计划写入
            userTopic = new UserTrainingTopic(XpcApplication.getInstance().getUserInfo().getUser_id(), ((TrainCourse) TrainCourse.getAllTableToList().get(0)).getCourse_id(), trainingTopics.get(0).getId(), trainingTopics.get(0).getIndex(), System.currentTimeMillis());
            userTopic.setAccount(XpcApplication.getInstance().getUsername());
            UserTrainingTopic.insert(userTopic);
            //上传
            try {
                // The upload runs after the local insert. Only status 0 marks the row as uploaded;
                // any other status leaves it unmarked.
                AccountApi accountRequest = new AccountApi(new ResponseCallback() {
                    @Override
                    public void onResponse(int status, Object result, int what, int position) {
                        //0-success
                        if (status == 0) {
                            UserTrainingTopic.updateIsUploadSuccess(userTopic);
                        }
                    }
                });

                accountRequest.uploadData(
                        XpcApplication.getInstance().getUsername(),
                        "trainingTopic",
                        JsonUtils.toJson(userTopic));
            } catch (Exception e) {
                // Exceptions from building or sending the request are printed and dropped; the
                // local row stays as inserted.
                e.printStackTrace();
            }
        }

        // Topic counts per grade, indexed by the grade number itself. The loop below reads ints[1]
        // through ints[8].
        int[] ints = new int[trainingTopics.size()];

        int lastGrade = 1;
        // topicIndex starts at grade 1, so if the user's topic id is not found, grade 1 is treated
        // as current with currentPosition 0.
        int topicIndex = lastGrade;
        int currentGradeCount = 0;
        //当前主题在所属等级中的位置
        int currentPosition = 0;

        // A grade's count is written when the grade value changes, and the last grade's after the
        // loop. Trace: grades 1,1,2,2,2 with the user's topic fourth gives ints[1]=2, ints[2]=3,
        // topicIndex=2 and currentPosition=1.
        for (int i = 0; i < trainingTopics.size(); i++) {
            if (lastGrade != trainingTopics.get(i).getGrade()) {
                ints[lastGrade] = currentGradeCount;
                currentGradeCount = 1;
            } else {
                currentGradeCount += 1;
            }
            lastGrade = trainingTopics.get(i).getGrade();
            // The count already includes topic i here, so currentGradeCount - 1 is its zero-based
            // place within its grade.
            if (userTopic.getTopic_id() == trainingTopics.get(i).getId()) {
                topicIndex = lastGrade;
                if (currentGradeCount >= 1) {
                    currentPosition = currentGradeCount - 1;
                } else {
                    currentPosition = currentGradeCount;
                }
            }
        }
        ints[lastGrade] = currentGradeCount;


        // Cleared and refilled in place because the adapter holds this list.
        learnItems.clear();


        // Grades run from 1 to 8. Each adds a header bean, then its cells, built according to
        // where the grade stands relative to topicIndex.
        for (int i = 1; i < 9; i++) {
            int count = ints[i];
            long fds = System.currentTimeMillis();
            learnItems.add(new LearnBean(i, true));
            if (topicIndex == i) {
                // Current grade. Cells before currentPosition get true for both of the last two
                // flags, the cell at currentPosition gets false then true, and later cells get
                // false for both. The icon strip is rebuilt with one 24dp icon per topic.
                mTrainContentLl.removeAllViews();
                for (int j = 0; j < count; j++) {
                    NumberIconView view = new NumberIconView(getActivity());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(getActivity(), 24f), DisplayUtils.dpToPx(getActivity(), 24f));
                    layoutParams.leftMargin = DisplayUtils.dpToPx(getActivity(), 2.0f);
                    layoutParams.rightMargin = DisplayUtils.dpToPx(getActivity(), 2.0f);

                    mTrainContentLl.addView(view, layoutParams);
                    // The second argument is true from the current topic onward.
                    view.setIndex(j, j >= currentPosition);
                    learnItems.add(new LearnBean(ints[i], j, 8, i, false, j < currentPosition, j <= currentPosition));
                }

                // Grades 7 and 8 use the public_arriving_up wording and the others use
                // public_arriving, each filled with the grade's name.
                if (topicIndex == 7 || topicIndex == 8) {
                    mTrainTipTv.setText(String.format(getString(R.string.public_arriving_up), getString(planetNames[i])));

                } else {
                    mTrainTipTv.setText(String.format(getString(R.string.public_arriving), getString(planetNames[i])));
                }

                // Every frame lasts 250 ms. Grade 3 has five frames, grades 7 and 8 share the same
                // three, and the others have six.
                AnimationDrawable anim = new AnimationDrawable();
                if (1 == topicIndex) {
                    anim.addFrame(getResources().getDrawable(R.drawable.neptune1), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.neptune2), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.neptune3), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.neptune4), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.neptune5), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.neptune6), 250);
                } else if (topicIndex == 2) {//uranus
                    anim.addFrame(getResources().getDrawable(R.drawable.uranus1), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.uranus2), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.uranus3), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.uranus4), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.uranus5), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.uranus6), 250);
                } else if (topicIndex == 3) {//saturn
                    anim.addFrame(getResources().getDrawable(R.drawable.saturn1), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.saturn2), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.saturn3), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.saturn4), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.saturn5), 250);
                } else if (topicIndex == 4) {//jupier
                    anim.addFrame(getResources().getDrawable(R.drawable.jupier1), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.jupier2), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.jupier3), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.jupier4), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.jupier5), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.jupier6), 250);
                } else if (topicIndex == 5) {//mars
                    anim.addFrame(getResources().getDrawable(R.drawable.mars1), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.mars2), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.mars3), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.mars4), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.mars5), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.mars6), 250);
                } else if (topicIndex == 6) {//earth
                    anim.addFrame(getResources().getDrawable(R.drawable.earth1), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.earth2), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.earth3), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.earth4), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.earth5), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.earth6), 250);
                } else if (topicIndex == 7 || topicIndex == 8) {//brain
                    anim.addFrame(getResources().getDrawable(R.drawable.brain1), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.brain2), 250);
                    anim.addFrame(getResources().getDrawable(R.drawable.brain3), 250);
                }
                mTrainIv.setImageDrawable(anim);
                anim.start();

                // Shows the plan's time, with its seconds value formatted by DateUtils.
                mTrainTimeTv.setText(String.format(getString(R.string.train_today_time), DateUtils.formatSecondsSpan(userTopic.getTimeSecond())));
            } else if (i < topicIndex) {
                for (int j = 0; j < count; j++) {

                    learnItems.add(new LearnBean(ints[i], j, 8, i, false, true, true));
                }
                System.out.println("lear 绘制   结束" + i + "    time=" + (System.currentTimeMillis() - fds));
            } else if (i > topicIndex) {
                for (int j = 0; j < count; j++) {

                    learnItems.add(new LearnBean(ints[i], j, 8, i, false, false, false));
                }
                System.out.println("lear 绘制   结束" + i + "    time=" + (System.currentTimeMillis() - fds));
            }
        }


        // A single full refresh after all beans are added, since headers and cells shift
        // positions.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(String info) {
        switch (info) {
            case "UPDATE_LEARN_FRAGMENT":
                if (UserTrainingTopic.findItemByUserIdDB(XpcApplication.getInstance().getUserInfo().getUser_id()).getTopic_id() != userTopic.getTopic_id()) {
                    refreshLearnList();
                }
                break;
            case "UPDATE_LEARN_FRAGMENT_GLOBAL_PROGRESSBAR":
                updateGlobalProgress();
                break;
        }
    }

    @Override
    public void onResume() {
        // On the first resume the list is built if topics are loaded. On every resume it is
        // rebuilt if either plan record is missing or the stored topic id differs from the cached
        // one, and today's progress is always redrawn.
        super.onResume();
        if (firstResume) {
            firstResume = false;
            if (trainingTopics != null && trainingTopics.size() > 0) {
                refreshLearnList();
            }
        }
        UserTrainingTopic userTrainingTopic = UserTrainingTopic.findItemByUserIdDB(XpcApplication.getInstance().getUserInfo().getUser_id());

        if (trainingTopics == null || trainingTopics.size() <= 0) {
            // Topics are not loaded yet, so there is nothing to build.
        } else if (userTrainingTopic == null || userTopic == null) {
            refreshLearnList();
        } else if (userTrainingTopic.getTopic_id() != userTopic.getTopic_id()) {
            refreshLearnList();
        }
        updateGlobalProgress();

    }

    private void updateGlobalProgress() {
        // Modes 1 to 4 pick 15, 30, 40 or 50, and any other value keeps 15. The result is then
        // doubled, so mode 2 gives a target of 60.
        int mainMode = UserPrefs.getLearnModeQuestion(XpcApplication.getInstance().getUserInfo().getUsername());
        int total = 15;
        switch (mainMode) {
            case 1:
                total = 15;
                break;
            case 2:
                total = 30;
                break;
            case 3:
                total = 40;
                break;
            case 4:
                total = 50;
                break;

        }
        total *= 2;

        // The range runs from local midnight today to one millisecond before the next midnight, so
        // only today's records go into EventRecord.countInRange for 13003.
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        long todayBegin = todayStart.getTimeInMillis();
        todayStart.add(Calendar.DAY_OF_YEAR, 1);
        //今天的最后一毫秒
        long tomorrowBegin = todayStart.getTimeInMillis() - 1;
        int completeCount = EventRecord.countInRange(13003, todayBegin, tomorrowBegin);
        mTrainGlobalProgressTv.setText(completeCount + "/" + total);
        // Integer percent: 45 of 60 gives 4500 / 60 = 75. At or above the total, the bar is pinned
        // at 100.
        if (completeCount >= total) {
            mTrainGlobalProgress.setProgress(100);
        } else {
            mTrainGlobalProgress.setProgress(completeCount * 100 / total);
        }
    }

    /**
     * Builds a dialog from dialog_choice. The close icon is hidden, the no button only cancels,
     * and the yes button cancels and then opens the system Wi-Fi settings screen by its explicit
     * component name.
     */
    private void showWifiDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choice, null);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.Translucent_Dialog)
                .setView(view)
                .create();
        ((TextView) view.findViewById(R.id.tv_tip)).setText(R.string.need_setting_wifi);
        view.findViewById(R.id.iv_close).setVisibility(View.GONE);
        ((Button) view.findViewById(R.id.btn_no)).setText(R.string.exit);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

            }
        });
        view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        ((Button) view.findViewById(R.id.btn_yes)).setText(R.string.setting_wifi);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                startActivity(new Intent()
                        .setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity")));
            }
        });
        alertDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_learn;
    }
}
