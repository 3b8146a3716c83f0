/*
 * Shows a full-screen guide with a looping frame animation and a tip that is typed out one
 * character at a time, then reveals a button. The boolean "isUp" extra picks the mode: when false
 * it is the guide shown before answering questions, and when true the frames and tip depend on
 * topicId 0 to 7. Closing it in guide mode opens the next question screen. Closing it in upgrade
 * mode advances the user's stored training topic. Typing advances on TYPING_MSG_WHAT messages,
 * which onResume starts and onStop and onDestroy cancel, so the typing state must persist across
 * those calls. initData relies on the extras that preInit reads.
 */
package com.allario.pad.activity.question;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.base.BaseTitleActivity;
import com.allario.pad.bean.TrainingTopic;
import com.allario.pad.bean.UserTrainingTopic;
import com.allario.pad.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Description:问答答题之前引导页面
 */
public class QuestionBeforeGuideActivity extends BaseTitleActivity {

    static final String TAG = QuestionBeforeGuideActivity.class.getSimpleName();
    @BindView(R.id.iv_question_before_guide)
    ImageView iv;
    @BindView(R.id.tv_question_before_guide)
    TextView tv;
    @BindView(R.id.bt_question_before_guide)
    Button bt;

    /**
     * True while the tip is still being revealed. handleMessage2 sets it false once the whole text
     * is shown, after which onResume no longer restarts the sound or the typing ticks.
     */
    private boolean isTyping = true;
    /**
     * Message code for one typing tick. Every send and removal of typing messages uses this value,
     * so it must stay unique among this activity's handler messages.
     */
    private static final int TYPING_MSG_WHAT = 10000;
    /**
     * Built once in initData and shown in iv. It is started in onResume and stopped in both onStop
     * and onDestroy.
     */
    AnimationDrawable frameAnimation;

    /**
     * Overwritten in preInit from the intent, which gives -1 when the extra is absent. In upgrade
     * mode it selects the frame set. In guide mode it is forwarded unchanged, and topicId / 10 is
     * the key passed to isCustomUserAnswered.
     */
    int topicId = 0;
    private boolean isUp = false;

    /**
     * How many leading characters of tipText are on screen. It is kept across onStop, so typing
     * resumes where it stopped instead of restarting.
     */
    private int typedCount = 0;
    /**
     * Default tip, used in guide mode and whenever upgrade mode matches no topic case.
     */
    String tipText = "这是一个漫长而孤独的旅途，只有那些勇敢而坚毅的探索者，才能穿越整个认知宇宙的浩瀚银河，直达那颗脑海中最美的星球，......。";

    @Override
    protected void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        // A missing topicId yields -1. In upgrade mode that hits the empty case, so no frames are
        // added and the default tip stays.
        topicId = getIntent().getIntExtra("topicId", -1);
        isUp = getIntent().getBooleanExtra("isUp", false);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        leftButton.setImageResource(R.drawable.back);

        setRootBackground(R.drawable.bg_question_before_guide);

        // The null check means a second call would append frames to the same drawable rather than
        // replace them.
        if(frameAnimation == null){
            frameAnimation = new AnimationDrawable();
        }
        // Guide mode: nine frames at 400 ms each, so one loop of the animation lasts 3.6 seconds.
        if(!isUp) {
            frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_before_guide_1), 400);
            frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_before_guide_2), 400);
            frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_before_guide_3), 400);
            frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_before_guide_4), 400);
            frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_before_guide_5), 400);
            frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_before_guide_6), 400);
            frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_before_guide_7), 400);
            frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_before_guide_8), 400);
            frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_before_guide_9), 400);
            tipText = "这是一个漫长而孤独的旅途，只有那些勇敢而坚毅的探索者，才能穿越整个认知宇宙的浩瀚银河，直达那颗脑海中最美的星球，......。";
        }else{
            // Each topicId n from 0 to 7 uses the frames question_over_(n+1)1 to (n+1)9 and the
            // string journey_up_tip_(n+1). For example, topicId 3 uses question_over_41 to 49 and
            // journey_up_tip_4. Any other value adds no frames.
            switch (topicId){
                case -1:

                    break;
                case 0:
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_11), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_12), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_13), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_14), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_15), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_16), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_17), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_18), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_19), 400);
                    tipText = getString(R.string.journey_up_tip_1);
                    break;
                case 1:
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_21), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_22), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_23), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_24), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_25), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_26), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_27), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_28), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_29), 400);
                    tipText = getString(R.string.journey_up_tip_2);
                    break;
                case 2:
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_31), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_32), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_33), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_34), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_35), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_36), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_37), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_38), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_39), 400);
                    tipText = getString(R.string.journey_up_tip_3);
                    break;
                case 3:
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_41), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_42), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_43), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_44), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_45), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_46), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_47), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_48), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_49), 400);
                    tipText = getString(R.string.journey_up_tip_4);
                    break;
                case 4:
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_51), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_52), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_53), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_54), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_55), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_56), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_57), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_58), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_59), 400);
                    tipText = getString(R.string.journey_up_tip_5);
                    break;
                case 5:
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_61), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_62), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_63), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_64), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_65), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_66), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_67), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_68), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_69), 400);
                    tipText = getString(R.string.journey_up_tip_6);
                    break;
                case 6:
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_71), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_72), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_73), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_74), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_75), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_76), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_77), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_78), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_79), 400);
                    tipText = getString(R.string.journey_up_tip_7);
                    break;
                case 7:
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_81), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_82), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_83), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_84), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_85), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_86), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_87), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_88), 400);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.question_over_89), 400);
                    tipText = getString(R.string.journey_up_tip_8);
                    break;
            }
        }
        // Loops until stopped. It is only attached to the view here; playback starts in onResume.
        frameAnimation.setOneShot(false);
        iv.setImageDrawable(frameAnimation);
    }

    /**
     * Bound through the generated binding class. Guide mode marks the guide as seen for the
     * current username, then opens QuestionActivity or QuestionBeforeAnswerRecordActivity with the
     * same topicId. Upgrade mode advances the training topic instead. Both paths close this
     * screen. shouldInterceptBack repeats this logic, so a change here must be mirrored there.
     */
    @OnClick({R.id.bt_question_before_guide})
    public void doClick(View view) {

        if(!isUp) {
            UserPrefs.setQuestionBeforeGuide(XpcApplication.getInstance().getUsername(), true);

            Intent intent = new Intent(this, QuestionActivity.class);

            // Integer division drops the last digit. For example, topicId 57 checks key 5, and -1
            // checks key 0 because Java truncates toward zero. If nothing has been answered for
            // that key, the answer-record screen is opened instead of QuestionActivity.
            if (!UserPrefs.isCustomUserAnswered(XpcApplication.getInstance().getUsername(), topicId / 10)) {
                intent = new Intent(this, QuestionBeforeAnswerRecordActivity.class);
            }

            intent.putExtra("topicId", topicId);
            startActivity(intent);
        }else{
            updateUserTrainingTopic();
        }
        // Finishing after startActivity keeps this guide off the back stack, so Back from the next
        // screen does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the animation and drops any queued typing tick, so no tick is left pending for the
        // destroyed activity.
        if(frameAnimation != null){
            frameAnimation.stop();
        }
        if(handler != null){
            handler.removeMessages(TYPING_MSG_WHAT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the animation each time the screen returns to the foreground. onStop stopped it.
        if(frameAnimation != null){
            frameAnimation.start();
        }
        // Typing and its sound restart only while text remains and only when soundPlayer exists.
        // When soundPlayer is null, no tick is scheduled here.
        if(soundPlayer != null && isTyping == true) {
            Uri sound = Uri.parse("android.resource://" + getPackageName() + "/2131689520");
            // The sound plays only on API 23 and above. Below that the typing still runs, but
            // silently.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes aa = new AudioAttributes.Builder().build();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    soundPlayer.play(this, sound, true, aa);
                }
            }
            if(handler != null){
                // Clearing first keeps a single tick chain alive if onResume runs again while a
                // tick is still queued. The first character appears after 20 ms.
                handler.removeMessages(TYPING_MSG_WHAT);
                handler.sendEmptyMessageDelayed(TYPING_MSG_WHAT, 20);
            }
        }
    }

    @Override
    protected void onStop() {
        // Pauses sound, animation and typing together. typedCount and isTyping are left as they
        // are so onResume can continue.
        super.onStop();
        if(soundPlayer != null){
            soundPlayer.stop();
        }
        if(frameAnimation != null){
            frameAnimation.stop();
        }
        if(handler != null){
            handler.removeMessages(TYPING_MSG_WHAT);
        }
    }

    @Override
    protected void handleMessage2(Message msg) {
        if(isTyping){
            typedCount++;
            if(typedCount < tipText.length()) {
                // substring(0, typedCount) shows exactly the first typedCount characters. Because
                // typedCount is below the length in this branch, the index is always in range.
                tv.setText(tipText.substring(0, typedCount));
                handler.sendEmptyMessageDelayed(TYPING_MSG_WHAT, 50);
            }else{
                tv.setText(tipText);
                isTyping = false;
                if(soundPlayer != null){
                    soundPlayer.stop();
                }
                bt.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     *  修正训练关卡
     */
    private void updateUserTrainingTopic() {
        // Expects a stored record for the logged-in user's id. Its topic id is looked up in the
        // list from getAllTableToListByGrade.
        UserTrainingTopic mTopicDB = UserTrainingTopic.findItemByUserIdDB(XpcApplication.getInstance().getUserInfo().getUser_id());
        ArrayList<TrainingTopic> trainingTopicList = (ArrayList<TrainingTopic>) TrainingTopic.getAllTableToListByGrade();
        if(trainingTopicList != null && trainingTopicList.size() > 0){
            boolean hasNext = false;
            boolean isFind = false;
            // Scans until the current topic id is found, then takes the entry right after it as
            // the new topic and its grade as the training level. For example, with ids [5, 8, 12]
            // and current 8, the new topic is 12. With current 12, or an id not in the list,
            // nothing changes.
            for(TrainingTopic trainingtopic : trainingTopicList){
                if(isFind == false){
                    if(trainingtopic.getId() == mTopicDB.getTopic_id()){
                        isFind = true;
                    }
                }else{
                    hasNext = true;
                    mTopicDB.setTopic_id(trainingtopic.getId());
                    mTopicDB.setTraining_level(trainingtopic.getGrade());
                    break;
                }
            }
            //有下一关才升级
            if(hasNext){
                // The can-upgrade value is set to 0 only together with a real advance, and the
                // record is saved in the same step.
                mTopicDB.setCanUpGrade(0);
                UserTrainingTopic.updateTrainingTopicByUserId(mTopicDB);
            }
        }
        // All three events are posted on the default EventBus even when no next topic existed or
        // the list was empty.
        EventBus.getDefault().post("UPDATE_LEARN_FRAGMENT");
        EventBus.getDefault().post("CHANGE_TO_MY_LEARN_FRAGMENT");
        EventBus.getDefault().post("UPDATE_SHOP_FRAGMENT");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The layout must contain the three ids the binding class looks up, because its
        // required-view lookups fail otherwise.
        setContentView(R.layout.activity_question_before_guide);
    }

    /**
     * Back follows the same paths as the button and closes this screen. Returning true marks the
     * Back press as handled, so onKeyDown consumes it and onBackPressed does not run it again.
     */
    @Override
    protected boolean shouldInterceptBack() {
        if(isUp){
            updateUserTrainingTopic();
        }else{
            UserPrefs.setQuestionBeforeGuide(XpcApplication.getInstance().getUsername(), true);
            Intent intent = new Intent(this, QuestionActivity.class);
            // This repeats doClick's choice of the next screen, including the topicId / 10 key,
            // and must be kept in sync with it.
            if(!UserPrefs.isCustomUserAnswered(XpcApplication.getInstance().getUsername(), topicId / 10)){
                intent = new Intent(this, QuestionBeforeAnswerRecordActivity.class);
            }
            intent.putExtra("topicId", topicId);
            startActivity(intent);
        }
        finish();
        return true;
    }
}
