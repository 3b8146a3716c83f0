/*
 * Drives a personal settings screen: a five-entry menu switches among account, profile, password,
 * daily-goal and learning-record panels, and one save button writes whichever panel is showing.
 * Menu taps do not switch panels themselves. They post a key string on the EventBus, and onEvent,
 * registered in onAttach and dropped in onDetach, hides every panel, shows the matching one and
 * records it in currentEvent. The save handler branches on currentEvent to a save method that
 * updates the stored UserInfo row or UserPrefs along with the application's cached user. The
 * learning-record panel gets statistics through ChartUtils, sizes the axes from them and draws
 * three lines on a LineChart.
 */
package com.allario.pad.activity.main.personal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.kingja.loadsir.callback.Callback;
import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.adapter.MenuAdapter;
import com.allario.pad.activity.user.AccountValidator;
import com.allario.pad.bean.MenuItemBean;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.camera.CameraHelper;
import com.allario.pad.util.ChartUtils;
import com.allario.pad.util.DateUtils;
import com.allario.pad.util.DialogHelper;
import com.allario.pad.util.ImageUtils;
import com.allario.pad.util.UserPrefs;
import com.allario.pad.views.CircleImageView;
import com.allario.pad.views.SlideButton;
import com.allario.pad.views.ZxingProgressBarView;
import com.allario.pad.views.chart.ChartMarkerView;
import com.allario.pad.views.chart.bean.LearnRecordMark;
import com.allario.pad.views.ViewCallbacks.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Built on the LoadSir Callback base: onCreateView supplies the layout and onAttach receives the
 * inflated root view, so all view lookups and listeners are set up in onAttach rather than in a
 * constructor.
 */
public class PersonalFileSettingFragment extends Callback {

    /**
     * Event keys posted by the menu and matched both in onEvent and in the save handler; one
     * string picks the panel, the title and the save action.
     */
    public static final String KEY_PERSONAL_INFO = "SHOW_MAIN_PERSONAL_SETTING_PERSONAL_INFO";
    public static final String KEY_PERSONAL_PASSWORD = "SHOW_MAIN_PERSONAL_SETTING_PERSONAL_PASSWORD";
    public static final String KEY_ACCOUNT = "SHOW_MAIN_PERSONAL_SETTING_ACCOUNT";
    public static final String KEY_GOAL = "SHOW_MAIN_PERSONAL_SETTING_GOAL";
    public static final String KEY_LEARN_RECORD = "SHOW_MAIN_PERSONAL_SETTING_LEARN_RECORD";

    ConstraintLayout passwordLayout,infoLayout,goalLayout, learnRecordLayout;

    RecyclerView menuRecyclerView;
    MenuAdapter menuAdapter;
    /**
     * Filled once in onAttach; its size also marks that views are already bound, since the setup
     * branch runs only while it holds fewer than five items.
     */
    ArrayList<MenuItemBean> menuItems = new ArrayList<>();

    CircleImageView avatarView;
    TextView nameText,titleText;
    Button saveButton;

    TextView accountNameText;
    EditText emailInput;

    EditText nameInput, locationInput, profileInput;
    TextView startTimeText;

    EditText oldPasswordInput, newPasswordInput;

    RelativeLayout casualModeLayout;
    RelativeLayout normalModeLayout;
    RelativeLayout studiousModeLayout;
    RelativeLayout denseModeLayout;
    /**
     * Goal mode, 1 to 4 for casual, normal, studious and dense; -1 until onAttach loads the stored
     * value, and saveGoal refuses to save while it is still -1.
     */
    private int selectedIndex=-1;
    TextView casualUnitText,normalUnitText,studiousUnitText,denseUnitText;

    ConstraintLayout accountLayout;
    SlideButton slideButton;
    /**
     * 学习统计曲线图
     */
    LineChart learnRecordChart;
    /**
     * Chart points; loadRecords replaces this list with a fresh one from ChartUtils and
     * refreshChart reads it, so records must be loaded before the chart is refreshed.
     */
    ArrayList<LearnRecordMark> recordList = new ArrayList<>();

    ImageView scanImage;
    TranslateAnimation showAnimation;
    TranslateAnimation hideAnimation;
    ZxingProgressBarView progressBarView;
    int progressCount = 0;
    SurfaceView surfaceView;
    boolean surfaceReady;

    Context appContext;
    /**
     * Panel now shown; it starts at the account key, so pressing save before any menu tap saves
     * the email.
     */
    private String currentEvent= KEY_ACCOUNT;

    /**
     * 打开相机并绑定预览
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Opens the shared CameraHelper camera on the given surface, sets orientation 0 for the
        // activity behind the root view and starts preview. IO and runtime failures, including a
        // ClassCastException if that context is not an Activity, are only printed, so the caller
        // gets no sign that preview failed.
        try {
            CameraHelper.getInstance().openCamera(surfaceHolder);
            CameraHelper.getInstance().setDisplayOrientation((Activity) getRootView().getContext(), 0);
            CameraHelper.getInstance().startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context, View rootView) {
        super.onAttach(context, rootView);
        appContext=context;
        // EventBus throws if the same subscriber registers twice, so each onAttach must be paired
        // with the unregister in onDetach.
        EventBus.getDefault().register(this);

        // The first attach builds the menu and binds every view; a later attach of the same
        // instance finds five items already present and only re-applies the stored goal mode.
        if(menuItems.size()<5){
            menuItems.add(new MenuItemBean(0,appContext.getString(R.string.public_account)));
            menuItems.add(new MenuItemBean(1, appContext.getString(R.string.personal_file)));
            menuItems.add(new MenuItemBean(2, appContext.getString(R.string.public_password)));
            menuItems.add(new MenuItemBean(3, appContext.getString(R.string.public_daily_goal)));
            menuItems.add(new MenuItemBean(4, appContext.getString(R.string.public_learning_records)));

            avatarView=rootView.findViewById(R.id.iv_personal_file_setting_avatar);
            nameText=rootView.findViewById(R.id.tv_personal_file_setting_name);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This class's onEvent falls into its default branch for this key, so tapping
                    // the avatar changes nothing in this screen by itself.
                    EventBus.getDefault().post("SHOW_MAIN_PERSONAL_SETTING_MODIFY_AVATAR");
                }
            });
            // The name beside the avatar leads back to the profile page.
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post("SHOW_MAIN_PERSONAL_CALLBACK");
                }
            });
            saveButton=rootView.findViewById(R.id.bt_personal_file_setting_save);

            titleText=rootView.findViewById(R.id.tv_personal_file_setting_account_title);
            accountLayout=rootView.findViewById(R.id.cl_account_layout);
            passwordLayout=rootView.findViewById(R.id.cl_personal_password_layout);
            infoLayout=rootView.findViewById(R.id.cl_personal_info_layout);
            goalLayout=rootView.findViewById(R.id.cl_goal_layout);
            learnRecordChart=rootView.findViewById(R.id.lc_learn_record_trend);
            learnRecordLayout=rootView.findViewById(R.id.cl_learn_record_layout);
            // The year button passes 100 and the month button 101 as the dateType that loadRecords
            // hands to ChartUtils.
            rootView.findViewById(R.id.bt_personal_file_setting_learn_record_year)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadRecords(100);
                        }
                    });
            rootView.findViewById(R.id.bt_personal_file_setting_learn_record_month)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadRecords(101);
                        }
                    });
            menuRecyclerView=rootView.findViewById(R.id.rv_personal_file_setting_menu);
            menuAdapter=new MenuAdapter(context,menuItems,true);
            LinearLayoutManager llm=new LinearLayoutManager(context);
            menuRecyclerView.setLayoutManager(llm);
            menuRecyclerView.setAdapter(menuAdapter);
            menuAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Positions follow the order of menuItems, ids 0 to 4, so reordering one list
                    // means reordering the other; each post comes back through this class's
                    // onEvent on the main thread.
                    switch (position){
                        case 0:
                            EventBus.getDefault().post(KEY_ACCOUNT);
                            break;
                        case 1:
                            EventBus.getDefault().post(KEY_PERSONAL_INFO);
                            break;
                        case 2:
                            EventBus.getDefault().post(KEY_PERSONAL_PASSWORD);
                            break;
                        case 3:
                            EventBus.getDefault().post(KEY_GOAL);
                            break;
                        case 4:
                            EventBus.getDefault().post(KEY_LEARN_RECORD);
                            break;
                    }
                }
            });
            rootView.findViewById(R.id.bt_personal_file_setting_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only four panels have a save action; with the learning-record panel shown
                    // nothing happens, and onEvent hides the button there anyway.
                    switch (currentEvent){
                        case KEY_ACCOUNT:
                            saveEmail();
                            break;
                        case KEY_PERSONAL_PASSWORD:
                            savePassword();
                            break;
                        case KEY_GOAL:
                            saveGoal();
                            break;
                        case KEY_PERSONAL_INFO:
                            saveInfo();
                            break;
                    }
                }
            });

            UserInfo userInfo=XpcApplication.getInstance().getUserInfo();
            // The avatar is loaded only when a URL is stored, and the header name is set only when
            // a username exists, in which case a non-empty nickname wins over the username.
            if(!TextUtils.isEmpty(userInfo.getAvatarUrl())){
                ImageUtils.loadLocalImage(appContext,XpcApplication.getInstance().getUserInfo().getAvatarUrl(),avatarView);
            }
            if(!TextUtils.isEmpty(userInfo.getUsername())){
                nameText.setText(TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getUsername() : userInfo.getNickname());
            }

            accountNameText=rootView.findViewById(R.id.et_personal_file_setting_account_name);
            emailInput=rootView.findViewById(R.id.et_personal_file_setting_account_email);
            accountNameText.setText(userInfo.getUsername());
            if(!TextUtils.isEmpty(userInfo.getEmail())){
                emailInput.setText(userInfo.getEmail());
            }

            nameInput=rootView.findViewById(R.id.et_personal_file_setting_personal_info_name);
            locationInput=rootView.findViewById(R.id.et_personal_file_setting_personal_info_location);
            profileInput=rootView.findViewById(R.id.et_personal_file_setting_personal_info_profile);
            startTimeText=rootView.findViewById(R.id.tv_personal_file_setting_personal_info_start_time_value);

            // The profile name field copies whatever the header shows, so it starts with the
            // nickname or, without one, the username.
            nameInput.setText(nameText.getText());
            locationInput.setText(userInfo.getLocation());
            profileInput.setText(userInfo.getSalt());
            // create_time is treated as epoch milliseconds and shown as year/month/day.
            startTimeText.setText(DateUtils.formatMillis(userInfo.getCreate_time(),"yyyy/MM/dd"));

            oldPasswordInput=rootView.findViewById(R.id.et_personal_file_setting_password_old);
            newPasswordInput=rootView.findViewById(R.id.et_personal_file_setting_password_new);

            casualModeLayout=rootView.findViewById(R.id.ll_guide_setting_train_time_casual_mode);
            casualModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMode(1);
                }
            });
            normalModeLayout=rootView.findViewById(R.id.ll_guide_setting_train_time_normal_mode);
            normalModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMode(2);
                }
            });
            studiousModeLayout=rootView.findViewById(R.id.ll_guide_setting_train_time_studious_mode);
            studiousModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMode(3);
                }
            });
            denseModeLayout=rootView.findViewById(R.id.ll_guide_setting_train_time_dense_mode);
            denseModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMode(4);
                }
            });

            casualUnitText=rootView.findViewById(R.id.tv_guide_setting_train_time_casual_mode_unit);
            normalUnitText=rootView.findViewById(R.id.tv_guide_setting_train_time_normal_mode_unit);
            studiousUnitText=rootView.findViewById(R.id.tv_guide_setting_train_time_studious_mode_unit);
            denseUnitText=rootView.findViewById(R.id.tv_guide_setting_train_time_dense_mode_unit);

            // Each mode's label gets its number through the select_train_time_unit format string:
            // 15, 30, 40 and 50 for modes 1 to 4.
            casualUnitText.setText(String.format(appContext.getString(R.string.select_train_time_unit),"15"));
            normalUnitText.setText(String.format(appContext.getString(R.string.select_train_time_unit),"30"));
            studiousUnitText.setText(String.format(appContext.getString(R.string.select_train_time_unit),"40"));
            denseUnitText.setText(String.format(appContext.getString(R.string.select_train_time_unit),"50"));

            // Restores the saved mode per username; selectMode both highlights it and stores it in
            // selectedIndex, which saveGoal later reads.
            selectedIndex= UserPrefs.getLearnModeQuestion(userInfo.getUsername());
            selectMode(selectedIndex);
        }else {
            // On re-attach the views already exist, so only the highlighted mode is refreshed from
            // preferences, in case it changed while detached.
            selectMode(UserPrefs.getLearnModeQuestion(XpcApplication.getInstance().getUserInfo().getUsername()));
        }
    }

    @Override
    protected View onBuildView(Context context) {
        return super.onBuildView(context);
    }

    @Override
    public void onDetach() {
        // Unregisters before the base detach so no event reaches views being torn down.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * 切换设置页面及刷新头像
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // For any of the five page keys every panel is hidden and save is shown again, so the
        // switch below only has to reveal one panel; other strings such as the avatar update leave
        // the panels as they are.
        if(msg.equalsIgnoreCase(KEY_PERSONAL_INFO)||msg.equalsIgnoreCase(KEY_PERSONAL_PASSWORD)
                ||msg.equalsIgnoreCase(KEY_ACCOUNT)||msg.equalsIgnoreCase(KEY_GOAL)||msg.equalsIgnoreCase(KEY_LEARN_RECORD)){
            accountLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            goalLayout.setVisibility(View.GONE);
            learnRecordLayout.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
        }
        switch (msg){
            case KEY_ACCOUNT:
                titleText.setText(R.string.public_account);
                accountLayout.setVisibility(View.VISIBLE);
                currentEvent=KEY_ACCOUNT;
                break;
            case KEY_PERSONAL_INFO:
                titleText.setText(R.string.personal_file);
                currentEvent=KEY_PERSONAL_INFO;
                infoLayout.setVisibility(View.VISIBLE);
                break;
            case KEY_PERSONAL_PASSWORD:
                titleText.setText(R.string.public_password);
                passwordLayout.setVisibility(View.VISIBLE);
                currentEvent=KEY_PERSONAL_PASSWORD;
                break;
            case KEY_GOAL:
                titleText.setText(R.string.public_daily_goal);
                goalLayout.setVisibility(View.VISIBLE);
                currentEvent=KEY_GOAL;
                break;
            case KEY_LEARN_RECORD:
                titleText.setText(R.string.public_learning_records);
                learnRecordLayout.setVisibility(View.VISIBLE);
                // Records cannot be saved, so the button is hidden here, and the chart opens on
                // the month view (101) each time the panel is chosen.
                saveButton.setVisibility(View.GONE);
                loadRecords(101);
                currentEvent=KEY_LEARN_RECORD;
                break;
            // Reloads the avatar from the cached user after another screen has changed it; an
            // empty URL leaves the current image in place.
            case "SHOW_MAIN_PERSONAL_SETTING_UPDATE_AVATAR":
                if(!TextUtils.isEmpty(XpcApplication.getInstance().getUserInfo().getAvatarUrl())){
                    ImageUtils.loadLocalImage(appContext,XpcApplication.getInstance().getUserInfo().getAvatarUrl(),avatarView);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }

    @Override
    protected int onCreateView() {
        return R.layout.layout_personal_file_setting;
    }

    private void reset() {}

    private void saveEmail(){
        UserInfo userInfo=XpcApplication.getInstance().getUserInfo();
        // The trimmed text is stored without further checks, so an empty field clears the email;
        // the row is written with UserInfo.insert and the same object is set back on the
        // application.
        String email=emailInput.getText().toString().trim();
        if(userInfo!=null){
            userInfo.setEmail(email);
            UserInfo.insert(userInfo);
            XpcApplication.getInstance().setUserInfo(userInfo);
            showMessage(R.string.modify_success);
        }
    }

    private void saveGoal(){
        // Saves the mode as an int under the current username; -1 means nothing was ever chosen
        // and shows the data-exception message instead.
        if(-1!=selectedIndex){
            UserPrefs.setLearnModeQuestion(XpcApplication.getInstance().getUserInfo().getUsername(),selectedIndex);
            showMessage(R.string.modify_success);
        }else {
            showMessage(R.string.data_exception);
        }
    }

    private void savePassword(){
        String oldPassword=oldPasswordInput.getText().toString().trim();
        String newPassword=newPasswordInput.getText().toString().trim();
        String account=XpcApplication.getInstance().getUserInfo().getUsername();
        // The validator returns -1 when the input passes, otherwise the string resource id of the
        // message to show, which is displayed before returning.
        int tip= AccountValidator.validatePasswordUpdate(account,oldPassword,newPassword);
        if(-1!=tip){
            showMessage(tip);
            return;
        }
        // A result of 0 is taken as the old password matching; the row is then reloaded by account
        // so the change is made on the stored record rather than on the cached user.
        if(UserInfo.findItemByAccountAndPasswordDB(account,oldPassword)==0){
            UserInfo userInfo=UserInfo.findItemByAccountDB(account);
            userInfo.setPassword(newPassword);
            UserInfo.insert(userInfo);
            XpcApplication.getInstance().setUserInfo(userInfo);
            // Updating the cached user and the saved login info as well keeps both carrying the
            // new password instead of the old one.
            UserPrefs.setLoginInfo(userInfo);
            showMessage(R.string.modify_success);
        }else {
            showMessage(R.string.response_old_password_incorrent);
        }
    }

    private void saveInfo(){
        UserInfo userInfo=XpcApplication.getInstance().getUserInfo();
        String name=nameInput.getText().toString().trim();
        String location=locationInput.getText().toString().trim();
        String profile=profileInput.getText().toString().trim();

        // A blank name is rejected before anything is written; location and profile may be empty.
        if(TextUtils.isEmpty(name)){
            showMessage(R.string.response_name_is_empty);
            return;
        }

        if(userInfo!=null){
            // The username stays: it is the key of this row and of the user's own data.
            userInfo.setNickname(name);
            userInfo.setLocation(location);
            userInfo.setSalt(profile);
            UserInfo.insert(userInfo);
            XpcApplication.getInstance().setUserInfo(userInfo);
            // The header is updated at once, so the screen shows the new nickname without
            // re-reading the user.
            nameText.setText(name);
            showMessage(R.string.modify_success);
        }
    }

    private void refreshChart() {
        ArrayList<Entry> yAllValues = new ArrayList<>();
        ArrayList<Entry> yRightValues = new ArrayList<>();
        ArrayList<Entry> yWrongValues = new ArrayList<>();
        // X positions run from 1 to the list size, and each Entry carries its record as data, so
        // every point can reach its LearnRecordMark.
        for (int i = 1; i <= recordList.size() ; i++) {
            yRightValues.add(new Entry(i, recordList.get(i-1).getRightNum() , recordList.get(i-1)));
            yWrongValues.add(new Entry(i, recordList.get(i-1).getWrongNum() , recordList.get(i-1)));
            yAllValues.add(new Entry(i, recordList.get(i-1).getAllNum() , recordList.get(i-1)));
        }
        // After the first draw the chart keeps its three sets, so only their values are swapped;
        // this relies on the order built below, index 0 right, 1 wrong, 2 total.
        if (this.learnRecordChart.getData() != null && this.learnRecordChart.getData().getDataSetCount() > 0) {
            LineDataSet k1 = (LineDataSet) this.learnRecordChart.getData().getDataSetByIndex(0);
            LineDataSet k2 = (LineDataSet) this.learnRecordChart.getData().getDataSetByIndex(1);
            LineDataSet k3 = (LineDataSet) this.learnRecordChart.getData().getDataSetByIndex(2);

            k1.setValues(yRightValues);
            k2.setValues(yWrongValues);
            k3.setValues(yAllValues);

            // redraw
            this.learnRecordChart.getData().notifyDataChanged();
            this.learnRecordChart.notifyDataSetChanged();
        } else{
            LineDataSet set1 = new LineDataSet(yRightValues, this.appContext.getString(R.string.learn_record_marker_tipP_right));
            // Right answers are plotted against the left axis, while wrong answers and totals use
            // the right axis; loadRecords sets both axes to the same range.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(appContext, R.color.text_color_base_orange));
            set1.setCircleColor(Color.GRAY);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            LineDataSet set2 = new LineDataSet(yWrongValues, this.appContext.getString(R.string.learn_record_marker_tip_wrong));
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setColor(ContextCompat.getColor(appContext, R.color.red));
            set2.setCircleColor(Color.GRAY);
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(65);
            set2.setFillColor(Color.RED);
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            LineDataSet set3 = new LineDataSet(yAllValues, this.appContext.getString(R.string.learn_record_marker_tip_all));
            set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set3.setColor(ContextCompat.getColor(appContext, R.color.black));
            set3.setCircleColor(Color.GRAY);
            set3.setLineWidth(2f);
            set3.setCircleRadius(3f);
            set3.setFillAlpha(65);
            set3.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW,200));
            set3.setDrawCircleHole(false);
            set3.setHighLightColor(Color.rgb(244, 117, 117));
            // create a data object with the datasets
            LineData data = new LineData(set1,set2,set3);
            data.setValueTextColor(Color.BLACK);
            data.setValueTextSize(9f);
            // set data
            this.learnRecordChart.setData(data);
        }
    }

    private void showMessage(int stringId){
        DialogHelper.showToast(appContext,appContext.getString(stringId));
    }

    private void showTip(String msg){
        DialogHelper.showToast(appContext,msg);
    }

    private void loadRecords(int dateType){
        // Both the day count and the list are computed for the current time and the given
        // dateType; the day count is passed to the chart setup with the axis bounds.
        int dayCount= ChartUtils.getDayCount(System.currentTimeMillis(),dateType);
        recordList=ChartUtils.getStatisticsList(dateType,System.currentTimeMillis());
        ChartMarkerView mv = new ChartMarkerView(appContext, R.layout.custom_marker_view);
        if(recordList!=null&&recordList.size()>0) {
            int maxValue,minValue;
            // The maximum starts at 0 and so never goes below it, while the minimum is taken from
            // the first non-null record, so null entries are skipped.
            maxValue=minValue=0;
            boolean firstRecord=true;
            if(recordList != null && recordList.size() > 0) {
                for (LearnRecordMark record : recordList) {
                    if (record != null) {
                        if(firstRecord){
                            minValue=record.getAllNum();
                            firstRecord=false;
                        }
                        if (record.getAllNum() > maxValue) {
                            maxValue = record.getAllNum();
                        }
                        if (record.getAllNum() < minValue) {
                            minValue = record.getAllNum();
                        }
                    }
                }
            }
            // Keeps at least a span of 10: totals all equal to 5 give min 5 and max 15.
            if(maxValue-minValue<10){
                maxValue=minValue+10;
            }
            // Adds a fifth above and removes a fifth below using integer division: totals 12, 30
            // and 18 give min 12 and max 30, so the range is 12*4/5 = 9 to 30*6/5 = 36, on both
            // axes.
            ChartUtils.setupLineChart(learnRecordChart, mv,maxValue*6/5,
                    minValue*4/5,
                    maxValue*6/5,
                    minValue*4/5,
                    null,dayCount);
        } else {
            // With no records, both axes use a fixed range from 0 to 100.
            ChartUtils.setupLineChart(learnRecordChart, mv,100,0,100,0,null,dayCount);
        }
        // Runs after the axes are set up, so the new points are drawn within the new bounds.
        refreshChart();
    }

    private void selectMode(int type){
        // Every mode is cleared first, so at most one layout shows as selected.
        casualModeLayout.setSelected(false);
        normalModeLayout.setSelected(false);
        studiousModeLayout.setSelected(false);
        denseModeLayout.setSelected(false);

        // Any value is stored, not only 1 to 4; a value outside that range leaves no layout
        // selected, but saveGoal will still save it unless it is -1.
        selectedIndex=type;
        switch (type){
            case 1:
                casualModeLayout.setSelected(true);
                break;
            case 2:
                normalModeLayout.setSelected(true);
                break;
            case 3:
                studiousModeLayout.setSelected(true);
                break;
            case 4:
                denseModeLayout.setSelected(true);
                break;
        }
    }
}
