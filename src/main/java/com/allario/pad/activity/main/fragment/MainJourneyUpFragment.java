/*
 * Shows the user's progress as eight rows, one per training grade, and opens the pre-question
 * guide when a row is tapped. refreshJourneyList reads the grade-ordered topics and the user's
 * stored topic record, counts the topics in each grade, and rebuilds journeyList in place. It uses
 * upAdapter and mRv, so it must run after initData has created them; it runs on lazy load and when
 * the UPDATE_SHOP_FRAGMENT tag reaches onEvent. showLevelUpDialog plays a one-shot planet
 * animation, and its confirm button moves the stored record to the next topic in grade order and
 * posts refresh events.
 */
package com.allario.pad.activity.main.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.adapter.BaseListAdapter;
import com.allario.pad.activity.adapter.JourneyAdapter2;
import com.allario.pad.activity.main.MainActivity;
import com.allario.pad.activity.question.QuestionBeforeGuideActivity;
import com.allario.pad.base.BasePresenterFragment;
import com.allario.pad.bean.JourneyBean;
import com.allario.pad.bean.TrainCourse;
import com.allario.pad.bean.TrainingTopic;
import com.allario.pad.bean.UserTrainingTopic;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MainJourneyUpFragment extends BasePresenterFragment {

    @BindView(R.id.rv_main_shop)
    RecyclerView mRv;

    /**
     * Created in initData over journeyList; refreshJourneyList and the level-up button call
     * notifyDataSetChanged on it after editing that list.
     */
    JourneyAdapter2 upAdapter;
    /**
     * One row per grade from 1 to 8; it is cleared and refilled but never reassigned, and the
     * adapter is notified after each change.
     */
    ArrayList<JourneyBean> journeyList = new ArrayList<JourneyBean>();
    /**
     * Grade-ordered topics cached from the database; refreshJourneyList loads them only while this
     * list is null or empty, so once filled it is not re-read.
     */
    ArrayList<TrainingTopic> topicList = new ArrayList<TrainingTopic>();

    /**
     * Re-entry guard for the level-up confirm handler; it is set before the database update and
     * cleared in that handler's finally block.
     */
    boolean isUpgrading = false;

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);

    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();

        // Needs upAdapter and mRv, so this depends on initData having already run.
        refreshJourneyList();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(linearLayoutManager);

        upAdapter = new JourneyAdapter2(getContext(), journeyList);
        mRv.setAdapter(upAdapter);

        // A row tap plays a short sound, waits 300 ms and then opens QuestionBeforeGuideActivity.
        upAdapter.setOnItemChildClickListener(new BaseListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(int index, int childItemId, final Object object) {
                // getActivity() is cast to MainActivity, so the fragment must be hosted there;
                // with no ringtonePlayer the sound is skipped but the launch still happens.
                if(((MainActivity)getActivity()).ringtonePlayer != null){
                    Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + "2131689547");
                    int sdkVersion = Build.VERSION.SDK_INT;
                    // Playback only happens on API 23 and above; on lower versions the tap is
                    // silent.
                    if (sdkVersion >= 21) {
                        AudioAttributes audioAttrs = new AudioAttributes.Builder().build();
                        if (sdkVersion >= 23) {
                            ((MainActivity)getActivity()).ringtonePlayer.play(getActivity(), uri, false, audioAttrs);
                        }
                    }
                }

                // Blocks the calling thread for 300 ms before the launch; an interruption is only
                // logged.
                try{Thread.sleep(300);}catch (Exception e){e.printStackTrace();}

                /*시작*/
                Intent it = new Intent(getActivity(), QuestionBeforeGuideActivity.class);
                // The adapter's row position is sent unchanged as topicId, so the first row sends
                // 0, together with isUp set to true.
                int topicId = index;
                it.putExtra("topicId", topicId);
                it.putExtra("isUp", true);
                startActivity(it);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(String tag) {
        // Only this tag triggers a rebuild and every other tag is ignored; tag must be non-null
        // because equals is called on it.
        if (tag.equals("UPDATE_SHOP_FRAGMENT")) {
            refreshJourneyList();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_shop;
    }


    @Override
    protected boolean isEventBusEnabled() {
        // Answers true to the base class's event-bus switch, which onEvent relies on to receive
        // UPDATE_SHOP_FRAGMENT.
        return true;
    }

    int[] homeImageIds = {R.drawable.homes01,
            R.drawable.homes02,
            R.drawable.homes03,
            R.drawable.homes04,
            R.drawable.homes05,
            R.drawable.homes06,
            R.drawable.homes07,
            R.drawable.homes08,
            R.drawable.homes09,
            R.drawable.homes10,
            R.drawable.homes11,
            R.drawable.homes12,
            R.drawable.homes13,
            R.drawable.homes14,
            R.drawable.homes15,
            R.drawable.homes16,
            R.drawable.homes17,
            R.drawable.homes18,
            R.drawable.homes19,
            R.drawable.homes20,
            R.drawable.homes21,
            R.drawable.homes22,
            R.drawable.homes23,
            R.drawable.homes24,
            R.drawable.homes25,
            R.drawable.homes26,
            R.drawable.homes27,
            R.drawable.homes28,
            R.drawable.homes29,
            R.drawable.homes30,
    };

    /**
     * Row names indexed by grade minus one; the eight entries match the eight rows that
     * refreshJourneyList builds for grades 1 to 8.
     */
    int[] rocketNameIds = {
            R.string.public_rocket_neptune,
            R.string.public_rocket_uranus,
            R.string.public_rocket_saturn,
            R.string.public_rocket_jupiter,
            R.string.public_rocket_mars,
            R.string.public_rocket_earth,
            R.string.public_people_socializing,
            R.string.public_people_micro_expression_master
    };

    /**
     * Row images, indexed the same way as rocketNameIds; the last two grades share one drawable.
     */
    int[] rocketImageIds = {
            R.drawable.rocket1,
            R.drawable.rocket2,
            R.drawable.rocket3,
            R.drawable.rocket4,
            R.drawable.rocket5,
            R.drawable.rocket6,
            R.drawable.planet8s,
            R.drawable.planet8s
    };


    /**
     * Builds and shows the level-up dialog for a zero-based row index: topicIndex + 1 picks the
     * animation frames and the tip text, and each frame lasts 250 ms. For example, topicIndex 2
     * selects case 3 with five frames, so one pass takes 1250 ms. An index outside 0 to 7 matches
     * no case, which leaves the animation empty and the tip blank. Any exception while building or
     * showing the dialog is caught here, so the dialog may simply not appear.
     */
    private void showLevelUpDialog(final int topicIndex) {
        AnimationDrawable drawable = new AnimationDrawable();
        try {
            String tip = "";
            switch (topicIndex + 1) {
                case 1:
                    drawable.addFrame(getResources().getDrawable(R.drawable.neptune1), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.neptune2), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.neptune3), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.neptune4), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.neptune5), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.neptune6), 250);
                    tip = getString(R.string.journey_up_tip_1);
                    break;
                case 2:
                    drawable.addFrame(getResources().getDrawable(R.drawable.uranus1), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.uranus2), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.uranus3), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.uranus4), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.uranus5), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.uranus6), 250);
                    tip = getString(R.string.journey_up_tip_2);
                    break;
                case 3:
                    drawable.addFrame(getResources().getDrawable(R.drawable.saturn1), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.saturn2), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.saturn3), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.saturn4), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.saturn5), 250);
                    tip = getString(R.string.journey_up_tip_3);
                    break;
                case 4:
                    drawable.addFrame(getResources().getDrawable(R.drawable.jupier1), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.jupier2), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.jupier3), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.jupier4), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.jupier5), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.jupier6), 250);
                    tip = getString(R.string.journey_up_tip_4);
                    break;
                case 5:
                    drawable.addFrame(getResources().getDrawable(R.drawable.mars1), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.mars2), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.mars3), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.mars4), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.mars5), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.mars6), 250);
                    tip = getString(R.string.journey_up_tip_5);
                    break;
                case 6:
                    drawable.addFrame(getResources().getDrawable(R.drawable.earth1), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.earth2), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.earth3), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.earth4), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.earth5), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.earth6), 250);
                    tip = getString(R.string.journey_up_tip_6);
                    break;
                case 7:
                    drawable.addFrame(getResources().getDrawable(R.drawable.brain1), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.brain2), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.brain3), 250);
                    tip = getString(R.string.journey_up_tip_7);
                    break;
                case 8:
                    drawable.addFrame(getResources().getDrawable(R.drawable.brain1), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.brain2), 250);
                    drawable.addFrame(getResources().getDrawable(R.drawable.brain3), 250);
                    tip = getString(R.string.journey_up_tip_8);
                    break;
            }


            // Uses the same guarded playback as the row tap, with a different fixed resource, and
            // again plays only on API 23 and above.
            if(((MainActivity)getActivity()).ringtonePlayer != null){
                Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + "2131689519");
                int sdkVersion = Build.VERSION.SDK_INT;
                if (sdkVersion >= 21) {
                    AudioAttributes audioAttrs = new AudioAttributes.Builder().build();
                    if (sdkVersion >= 23) {
                        ((MainActivity)getActivity()).ringtonePlayer.play(getActivity(), uri, false, audioAttrs);
                    }
                }
            }


            // One-shot, so the animation stops on its last frame instead of looping.
            drawable.setOneShot(true);

            // Inflated with no parent; setView on the builder gives it its container.
            View up_level = LayoutInflater.from(context).inflate(R.layout.dialog_up_level, null);
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Translucent_Dialog)
                    .setView(up_level)
                    .create();


            up_level.findViewById(R.id.bt_up_level).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first, even when a check below then returns early.
                    dialog.cancel();

                    // Guards the row lookup: a topicIndex past the last row, such as 8 with eight
                    // rows, does nothing.
                    if(journeyList == null || topicIndex > journeyList.size() - 1){
                        return;
                    }

                    // 이미 업그레이드 했다면 무시.
                    if(isUpgrading){
                        return;
                    }
                    // Set before the work and reset in finally, so the flag is false again once
                    // this handler returns, whether or not it threw.
                    isUpgrading = true;

                    try{
                        // Clears this row's canUp flag and redraws the list before the stored
                        // record changes.
                        journeyList.get(topicIndex).setCanUp(false);
                        upAdapter.notifyDataSetChanged();

                        // Reads the current user's stored topic record, which the loop below
                        // advances.
                        UserTrainingTopic item = UserTrainingTopic.findItemByUserIdDB(XpcApplication.getInstance().getUserInfo().getUser_id());

                        ArrayList<TrainingTopic> _topicList = (ArrayList<TrainingTopic>) TrainingTopic.getAllTableToListByGrade();
                        if(_topicList != null && _topicList.size() > 0 ){

                            // Walks the topics in grade order: isContinue turns on at the user's
                            // current topic, and the topic right after it becomes the new one,
                            // with its grade stored as the training level. For example, ids in
                            // order 10, 11, 12 with the current topic 11 move the user to 12; if
                            // the current topic is last or is not found, isNextLevel stays false.
                            boolean isContinue = false;
                            boolean isNextLevel = false;
                            for(TrainingTopic topic : _topicList){
                                if(!isContinue){
                                    if(topic.getId() == item.getTopic_id()){
                                        isContinue = true;
                                    }
                                }else{
                                    isNextLevel = true; // 바로 다음 레벨 업그레이드
                                    item.setTopic_id(topic.getId());
                                    item.setTraining_level(topic.getGrade());
                                    break;
                                }
                            }

                            // The upgrade flag is reset to 0 and the record is saved only when a
                            // next topic was found.
                            if(isNextLevel){
                                item.setCanUpGrade(0);
                                UserTrainingTopic.updateTrainingTopicByUserId(item);
                            }

                        }

                        // Both tags are posted even when no next topic was found, so listeners
                        // refresh in either case.
                        EventBus.getDefault().post("UPDATE_LEARN_FRAGMENT");
                        EventBus.getDefault().post("CHANGE_TO_MY_LEARN_FRAGMENT");

                        // Unlike the two other play calls, which pass false, this one passes true
                        // as the third argument.
                        if(((MainActivity)getActivity()).ringtonePlayer != null){
                            Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + "2131689526");
                            int sdkVersion = Build.VERSION.SDK_INT;
                            if (sdkVersion >= 21) {
                                AudioAttributes audioAttrs = new AudioAttributes.Builder().build();
                                if (sdkVersion >= 23) {
                                    ((MainActivity)getActivity()).ringtonePlayer.play(getActivity(), uri, true, audioAttrs);
                                }
                            }
                        }


                    }catch (Exception e){}
                    finally {
                        isUpgrading = false;
                    }

                }
            });

            ((ImageView) up_level.findViewById(R.id.iv_up_level)).setImageDrawable(drawable);
            ((TextView) up_level.findViewById(R.id.tv_up_level)).setText(tip);

            // Touches outside the dialog do not dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // AnimationDrawable.start does nothing while the animation is already running, so
            // stopping it first makes it replay from the first frame.
            if (drawable.isRunning()) {
                drawable.stop();
            }
            drawable.start();
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds journeyList as eight grade rows from the cached topics and the user's stored
     * record, creating that record if it is missing.
     */
    private void refreshJourneyList(){
        if(topicList == null || topicList.size() <= 0){
            topicList = (ArrayList<TrainingTopic>) TrainingTopic.getAllTableToListByGrade();
        }

        journeyList.clear();
        UserTrainingTopic item = UserTrainingTopic.findItemByUserIdDB(XpcApplication.getInstance().getUserInfo().getUser_id());

        // On the first run for this user, a record is inserted that points at the first course and
        // the first topic, so the counting below has a current topic; both source lists must be
        // non-empty here.
        if(item == null){
            item = new UserTrainingTopic(XpcApplication.getInstance().getUserInfo().getUser_id(), TrainCourse.getAllTableToList().get(0).getCourse_id(), topicList.get(0).getId(), topicList.get(0).getIndex(), System.currentTimeMillis());
            UserTrainingTopic.insert(item);
        }

        // 초기화
        int[] gradeArray = new int[topicList.size()];

        // After the loop, level holds the grade of the user's topic and lastId its zero-based
        // position within that grade; level stays 1 if the topic is not found. gradeArray is sized
        // by the topic count and indexed by grade number.
        int lastId = 0;
        int id = 1;
        int grade = 0;
        int level = 1;

        // 등급별 토픽 수 집계
        for (TrainingTopic _item : topicList){
            // The loop needs topics grouped by grade, because each grade change closes the
            // previous count. For example, with grades 1,1,2,2,2 and the user on the fourth topic:
            // the count reaches 2 in grade 1; the switch to grade 2 stores gradeArray[1]=2 and
            // restarts the count at 1; the fourth topic brings it to 2, giving level=2 and
            // lastId=1.
            if(id != _item.getGrade()){
                gradeArray[id] = grade;
                grade = 1;
                id = _item.getGrade();
            }else{
                grade++;
            }
            id = _item.getGrade();
            if(item.getTopic_id() == _item.getId()){
                level = id;
                lastId = grade - 1;
            }
        }
        // Stores the count for the final grade, which no later grade change would store; in the
        // example above gradeArray[2]=3.
        gradeArray[id] = grade; // 마지막 하나

        // Reads gradeArray[1] to gradeArray[8], so topicList must hold at least nine topics for
        // these indices to exist. Rows below the user's grade pass true with their full count
        // twice. The current row passes lastId and whether the stored can-upgrade flag equals 1.
        // Rows above pass false and -1.
        for(int i=1; i< 9; i++){
            int leftCount = gradeArray[i];
            if(level == i){
                journeyList.add(new JourneyBean(rocketNameIds[i - 1], R.string.power_manager_power_thruster, rocketImageIds[i - 1], true, leftCount , lastId, 1 == item.getCanUpGrade(), i));
            }else if(i < level){
                journeyList.add(new JourneyBean(rocketNameIds[i - 1], R.string.power_manager_power_thruster, rocketImageIds[i - 1], true, leftCount , leftCount , false, i));
            }else if(i > level){
                journeyList.add(new JourneyBean(rocketNameIds[i - 1], R.string.power_manager_power_thruster, rocketImageIds[i - 1], false, leftCount , -1 , false, i));
            }
        }

        // Refreshes the adapter after the rebuild, then scrolls to the user's grade row: grade 2
        // goes to position 1.
        upAdapter.notifyDataSetChanged();
        mRv.smoothScrollToPosition(level - 1);

    }
}
