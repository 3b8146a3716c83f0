/*
 * Builds the personal-file screen as a LoadSir callback. On attach it finds the avatar, the name
 * and two lists in the inflated view. It fills the achievements list from the stored table, or
 * from twelve default entries when the table gives nothing. It adds one fixed training type and
 * shows the current user's avatar and name. Between attach and detach it is registered on the
 * default EventBus, so an avatar-update string event reloads the avatar into the view that attach
 * found.
 */
package com.allario.pad.activity.main.personal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kingja.loadsir.callback.Callback;
import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.adapter.AchievementAdapter;
import com.allario.pad.activity.adapter.TrainTypeAdapter;
import com.allario.pad.bean.Achievement;
import com.allario.pad.bean.TrainType;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.util.ImageUtils;
import com.allario.pad.views.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFileCallback extends Callback {
    Context context;

    /**
     * 头像
     */
    CircleImageView avatarIv;

    /**
     * 昵称
     */
    TextView nameTv;

    /**
     * 成就列表
     */
    RecyclerView achievementRv;
    /**
     * Created in onAttach over the achievements list below, so it shows whatever that list holds
     * at attach time.
     */
    AchievementAdapter achievementAdapter;




    /**
     * 训练类型
     */
    RecyclerView trainTypeRv;
    /**
     * Created in onAttach over trainTypes, which holds the single entry added there.
     */
    TrainTypeAdapter trainTypeAdapter;


    /**
     * 成就名称
     */
    private int[] achievementNames = new int[]{
            R.string.achievement_wildfire, R.string.achievement_sage, R.string.achievement_scholar
            , R.string.achievement_regal, R.string.achievement_champion, R.string.achievement_sharpshooter
            , R.string.achievement_conqueror, R.string.achievement_winner, R.string.achievement_legendary
            , R.string.achievement_friendly, R.string.achievement_overtime, R.string.achievement_photogenic
    };
    /**
     * 成就提示
     */
    private int[] achievementTips = new int[]{
            R.string.achievement_wildfire_tip, R.string.achievement_sage_tip, R.string.achievement_scholar_tip
            , R.string.achievement_regal_tip, R.string.achievement_champion_tip, R.string.achievement_sharpshooter_tip
            , R.string.achievement_conqueror_tip, R.string.achievement_winner_tip, R.string.achievement_legendary_tip
            , R.string.achievement_friendly_tip, R.string.achievement_overtime_tip, R.string.achievement_photogenic_tip
    };
    /**
     * 成就列表
     */
    ArrayList<Achievement> achievements = new ArrayList<>();
    ArrayList<TrainType> trainTypes = new ArrayList<>();

    @Override
    protected int onCreateView() {
        return R.layout.layout_personal_file_main;
    }

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
        this.context = context;
        // Registration here is paired with the unregister in onDetach; onEvent depends on context
        // and avatarIv, which are set in this method.
        EventBus.getDefault().register(this);
        avatarIv = (CircleImageView) view.findViewById(R.id.iv_personal_file_avatar);
        nameTv = (TextView) view.findViewById(R.id.tv_personal_file_name);

        achievementRv = (RecyclerView) view.findViewById(R.id.rv_personal_file_achievement);
        // Cleared so that attaching again does not append a second copy of the entries.
        achievements.clear();
        ArrayList<Achievement> achievementList = (ArrayList<Achievement>) Achievement.getAllTableToList();
        // A null or empty table result both fall back to the built-in defaults.
        if (achievementList == null || achievementList.size() <= 0) {
            // achievementNames and achievementTips are parallel arrays, so index i must refer to
            // the same achievement in both; with twelve entries each, this loop builds twelve
            // defaults.
            for (int i = 0; i < achievementNames.length; i++) {
                // Each default gets its localized name and tip, wrapped in the fixed numeric
                // arguments 0, 0, 100 and 1.
                achievements.add(new Achievement(0, this.context.getString(achievementNames[i])
                        , this.context.getString(achievementTips[i]), 0, 100, 1));
            }
        } else {
            achievements.addAll(achievementList);
        }
        achievementAdapter = new AchievementAdapter(this.context, achievements);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this.context);
        achievementRv.setLayoutManager(linearLayoutManager1);
        achievementRv.setAdapter(achievementAdapter);

        // Cleared for the same reason as achievements, so a repeated attach still shows one
        // training type.
        trainTypes.clear();
        trainTypes.add(new TrainType(1, "火星人", "240万人在训练"));
        trainTypeRv = (RecyclerView) view.findViewById(R.id.rv_personal_file_train_type);
        trainTypeAdapter = new TrainTypeAdapter(this.context, trainTypes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        trainTypeRv.setLayoutManager(linearLayoutManager);
        trainTypeRv.setAdapter(trainTypeAdapter);

        UserInfo userInfo = XpcApplication.getInstance().getUserInfo();
        // Without a non-empty URL, the avatar view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
            ImageUtils.loadImage(this.context, XpcApplication.getInstance().getUserInfo().getAvatarUrl(), avatarIv);
        }
        if (!TextUtils.isEmpty(userInfo.getUsername())) {
            // The nickname wins when set. For example, username "a" with an empty nickname shows
            // "a". If the username itself is empty, the name view is left untouched even when a
            // nickname exists.
            nameTv.setText(TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getUsername() : userInfo.getNickname());
        }
    }

    @Override
    protected View onBuildView(Context context) {
        return super.onBuildView(context);
    }

    @Override
    public void onDetach() {
        // Unregistering before detaching stops any later event from loading into a view that is no
        // longer attached.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * MAIN mode delivers the event on the main thread, which is where the image load into avatarIv
     * takes place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String eventCode) {
        switch (eventCode) {
            case "SHOW_MAIN_PERSONAL_SETTING_UPDATE_AVATAR":

                // The URL is read again at event time, so an avatar changed elsewhere in the
                // application shows up here.
                if (!TextUtils.isEmpty(XpcApplication.getInstance().getUserInfo().getAvatarUrl())) {
                    ImageUtils.loadImage(this.context, XpcApplication.getInstance().getUserInfo().getAvatarUrl(), avatarIv);
                }
                break;

            // Any other string posted on the bus is ignored.
            default:
                break;
        }
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }
}
