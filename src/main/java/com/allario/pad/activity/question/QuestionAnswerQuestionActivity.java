/*
 * Shows the outcome of one round of quiz questions and records the user's progress. initData reads
 * the topic id and the total and correct counts from the intent, plays a looping rocket animation
 * chosen by the topic id's tens digit, and writes the result text. After a perfect round it looks
 * at the topic that follows this one in the grade-ordered list. If that topic is beyond the user's
 * saved one, it either advances the saved topic or, when the topic lies in a higher tens group,
 * flags the user as able to upgrade and points the button at the shop screen. onResume plays a
 * sound each time the screen comes back, and every valid result posts an UPDATE_SHOP_FRAGMENT
 * event.
 */
package com.allario.pad.activity.question;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.base.BaseTitleActivity;
import com.allario.pad.bean.TrainingTopic;
import com.allario.pad.bean.UserTrainingTopic;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class QuestionAnswerQuestionActivity extends BaseTitleActivity{

    @BindView(R.id.iv_answer_result)
    ImageView ivAnswerResult;
    @BindView(R.id.tv_answer_result)
    TextView tvAnswerResult;

    /**
     * rightNum, allNum and topicId are filled from the intent extras in initData, where -1 means
     * the extra was absent.
     */
    int rightNum = 0;
    int allNum = 0;
    int topicId = 0;

    int[] planetImageResIds = {
            R.drawable.planet1s,
            R.drawable.planet1s,
            R.drawable.planet2s,
            R.drawable.planet3s,
            R.drawable.planet4s,
            R.drawable.planet5s,
            R.drawable.planet6s,
            R.drawable.planet7s,
            R.drawable.planet8s
    };

    /**
     * Indexed by a topic id divided by 10, so ids 0 to 89 map onto the nine entries. For example,
     * topic 23 gives index 2, the Uranus string; indexes 0 and 6 both name Earth.
     */
    int[] planetNameResIds = {
            R.string.public_earth,
            R.string.public_neptune,
            R.string.public_uranus,
            R.string.public_saturn,
            R.string.public_jupiter,
            R.string.public_mars,
            R.string.public_earth,
            R.string.public_people_socializing,
            R.string.public_people_micro_expression_master
    };

    static final String TAG = QuestionAnswerQuestionActivity.class.getSimpleName();

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_question_answer_result);
    }

    /**
     * 在Activity销毁时调用，停止结果动画
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ivAnswerResult != null) {
            ivAnswerResult.clearAnimation();
        }
    }

    /**
     * 在Activity获得焦点时调用，此时，Activity处于运行状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (soundPlayer != null) {
            Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/2131689518");
            // The sound plays only from Android M upward, with attributes built entirely from
            // defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes attrs = new AudioAttributes.Builder()
                        .build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    soundPlayer.play(this, soundUri, true, attrs);
                }
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(R.string.answer_result_title);

        // The title bar's left button is hidden and disabled, so the title bar offers no back
        // action on this screen.
        leftButton.setVisibility(View.INVISIBLE);
        leftButton.setEnabled(false);
        leftButton.setImageResource(R.drawable.back);

        topicId = getIntent().getIntExtra("topicId", -1);
        allNum = getIntent().getIntExtra("allNum", -1);
        rightNum = getIntent().getIntExtra("rightNum", -1);

        // Missing extras read as -1 and fail this check. A zero correct count is allowed, but a
        // zero total or topic id is not. The return skips all progress writes and the UPDATE
        // event.
        if (allNum <= 0 || topicId <= 0 || rightNum < 0) {
            showErrorToast(getString(R.string.data_exception));
            finish();
            return;
        }

        // Integer division picks the animation set by tens digit: 12 plays the rocket1 frames and
        // 35 the rocket3 frames. Anything else plays the rocket6 frames, including single-digit
        // ids such as 7 (7 / 10 = 0) and ids of 60 and above. Each set loops through three 250 ms
        // frames.
        if (topicId / 10 == 1) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            //向animationDrawable添加动画帧 这个是顺序
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket11), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket12), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket13), 250);
            //设置循环播放
            animationDrawable.setOneShot(false);
            ivAnswerResult.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } else if (topicId / 10 == 2) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            //向animationDrawable添加动画帧 这个是顺序
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket21), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket22), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket23), 250);
            //设置循环播放
            animationDrawable.setOneShot(false);
            ivAnswerResult.setImageDrawable(animationDrawable);
            animationDrawable.start();
        }  else if (topicId / 10 == 3) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            //向animationDrawable添加动画帧 这个是顺序
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket31), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket32), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket33), 250);
            //设置循环播放
            animationDrawable.setOneShot(false);
            ivAnswerResult.setImageDrawable(animationDrawable);
            animationDrawable.start();
        }  else if (topicId / 10 == 4) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            //向animationDrawable添加动画帧 这个是顺序
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket41), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket42), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket43), 250);
            //设置循环播放
            animationDrawable.setOneShot(false);
            ivAnswerResult.setImageDrawable(animationDrawable);
            animationDrawable.start();
        }  else if (topicId / 10 == 5) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            //向animationDrawable添加动画帧 这个是顺序
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket51), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket52), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket53), 250);
            //设置循环播放
            animationDrawable.setOneShot(false);
            ivAnswerResult.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } else  {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            //向animationDrawable添加动画帧 这个是顺序
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket61), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket62), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.anmim_rocket63), 250);
            //设置循环播放
            animationDrawable.setOneShot(false);
            ivAnswerResult.setImageDrawable(animationDrawable);
            animationDrawable.start();
        }

        // The saved progress record for the logged-in user; only the perfect-round branch reads or
        // changes it.
        UserTrainingTopic userTrainingTopic = UserTrainingTopic.findItemByUserIdDB(XpcApplication.getInstance().getUserInfo().getUser_id());

        // By default the button just closes the screen; the upgrade case below replaces this
        // listener.
        findViewById(R.id.bt_answer_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (rightNum == allNum) {
            tvAnswerResult.setText(R.string.answer_result_all_right);
            // Walks the topics in grade order until this round's topic is found, then examines
            // only the very next one and stops. If this topic is last or absent, nothing is saved.
            ArrayList<TrainingTopic> trainingTopics = (ArrayList<TrainingTopic>) TrainingTopic.getAllTableToListByGrade();
            if (trainingTopics != null && trainingTopics.size() > 0) {
                boolean foundTopic = false;
                for (TrainingTopic trainingTopic : trainingTopics) {
                    if (!foundTopic) {
                        if (trainingTopic.getId() == topicId) {
                            foundTopic = true;
                        }
                    } else {
                        // Only a next topic beyond the saved one counts, so replaying an earlier
                        // topic leaves progress unchanged.
                        if (trainingTopic.getId() > userTrainingTopic.getTopic_id()) {
                            // Comparing tens digits separates a new group from the same one. With
                            // saved topic 13, a next topic of 14 simply becomes the saved topic
                            // along with its grade. A next topic of 21 (2 > 1) sets the upgrade
                            // flag instead and leaves topic_id as it is.
                            if (trainingTopic.getId() / 10 > (userTrainingTopic.getTopic_id() / 10)) {
                                userTrainingTopic.setCanUpGrade(1);
                                UserTrainingTopic.updateTrainingTopicCanGrade(userTrainingTopic);
                                // The message names the next topic's planet, looked up by its tens
                                // digit in planetNameResIds.
                                tvAnswerResult.setText(String.format(getString(R.string.answer_result_all_right_need_arrive), getString(planetNameResIds[(int) (trainingTopic.getId() / 10)])));
                                findViewById(R.id.bt_answer_result).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Posts a plain string event so a subscriber can switch to
                                        // the shop fragment before this screen closes.
                                        EventBus.getDefault().post("CHANGE_TO_MY_SHOP_FRAGMENT");
                                        finish();
                                    }
                                });
                            } else {
                                userTrainingTopic.setTopic_id(trainingTopic.getId());
                                userTrainingTopic.setTraining_level(trainingTopic.getGrade());
                                UserTrainingTopic.updateTrainingTopicByUserId(userTrainingTopic);
                            }

                        }
                        break;
                    }
                }
            }
        } else {
            // For example, 10 questions with 7 right show 3 as the wrong count, which is passed as
            // a string.
            if (rightNum == 0) {
                tvAnswerResult.setText(R.string.answer_result_all_wrong);
            } else {
                tvAnswerResult.setText(String.format(getString(R.string.answer_result_wrong_num), (allNum - rightNum) + ""));
            }

        }
        // Reached on every valid result, whatever the score.
        EventBus.getDefault().post("UPDATE_SHOP_FRAGMENT");
    }
}
