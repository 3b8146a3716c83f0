/*
 * Hosts the main tabbed screen: a five-page ViewPager switched by a bottom navigation bar, a
 * header of counters, an avatar menu, and account logout and deletion. preInit restores the user
 * and may open the logout prompt, initListeners builds the menu entries and the sound player, and
 * initData wires the pager, the navigation and the upload dialog. String events arriving in
 * onEvent switch pages or refresh the header counters. The upload action sends each unsent local
 * record through its own AccountApi request, and each callback bumps shared counters that drive a
 * progress dialog. Account deletion is answered through onResponse, which clears the stored login
 * and returns to the splash screen.
 */
package com.allario.pad.activity.main;

import android.content.Intent;
import android.media.AsyncPlayer;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.api.AccountApi;
import app.database.sqlite.EventRecord;
import app.http.ResponseCallback;
import app.util2.AppLog;
import app.util2.JsonUtils;
import app.permission.PermissionUtil;

import butterknife.BindView;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.SplashActivity;
import com.allario.pad.activity.main.fragment.MainInterstellarJourneyFragment;
import com.allario.pad.activity.main.fragment.MainJourneyUpFragment;
import com.allario.pad.activity.main.fragment.MainLearnFragment;
import com.allario.pad.activity.main.fragment.MainPersonalInfoFragment;
import com.allario.pad.activity.main.fragment.MainStroyFragment;
import com.allario.pad.activity.user.UserPrivacyAgreementActivity;
import com.allario.pad.base.BaseAppPresenterActivity;
import com.allario.pad.bean.AnswerQuestionBeforeRecord;
import com.allario.pad.bean.MenuItemBean;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.bean.UserTrainingTopic;
import com.allario.pad.util.DialogHelper;
import com.allario.pad.util.UserPrefs;
import com.allario.pad.views.ScanScrollViewPager;
import com.allario.pad.views.bubble.BubbleListPopup;
import com.allario.pad.views.dialog.EmptyDialog;
import com.allario.pad.views.naviagtion.CustomBottomNavigationView;
import com.xujiaji.happybubble.BubbleDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页tab fragment页面
 */
public class MainActivity extends BaseAppPresenterActivity implements PermissionUtil
        .PermissionResultListener, ViewPager.OnPageChangeListener, ResponseCallback {
    public static final String TAG = MainActivity.class.getSimpleName();


    /**
     * onEvent compares incoming strings to these constants ignoring case, so a posted string
     * differing only in letter case still matches; this one selects the learn navigation item.
     */
    public static final String ACTION_CHANGE_TO_LEARN_FRAGMENT = "CHANGE_TO_MY_LEARN_FRAGMENT";
    /**
     * 切换到商城
     */
    public static final String ACTION_CHANGE_TO_SHOP_FRAGMENT = "CHANGE_TO_MY_SHOP_FRAGMENT";

    /**
     * 切换到设置界面
     */
    public static final String ACTION_CHANGE_TO_SETTING_FRAGMENT = "CHANGE_TO_MY_SETTING_FRAGMENT_GLOBAL";

    /**
     * 更新商城界面
     */
    public static final String ACTION_UPDATE_SHOP_FRAGMENT = "UPDATE_SHOP_FRAGMENT";

    /**
     * Fragment 更新广播，刷新数据
     */
    public static final String ACTION_UPDATE_LEARN_FRAGMENT = "UPDATE_LEARN_FRAGMENT";

    /**
     * 更新学习进度显示
     */
    public static final String ACTION_UPDATE_LEARN_PROGRESSBAR = "UPDATE_LEARN_FRAGMENT_GLOBAL_PROGRESSBAR";

    /**
     * When a result for this request code comes back, onActivityResult asks for permissions again
     * and returns, so the result is never forwarded to the personal-info page.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    /**
     * Bundle key that onSaveInstanceState writes the user under and preInit reads back from on
     * re-creation.
     */
    private static final String KEY_USER_INFO_SAVE = "userinfo_save";

    /**
     * Boolean intent extra; when true at launch, preInit opens the logout prompt straight away.
     */
    public static final String EXTRA_ACCOUNT_CONFLICT = "account_conflict";

    @BindView(R.id.tv_main_streak)
    TextView mMainStreakTv;

    @BindView(R.id.iv_main_streak)
    ImageView mMainStreakIv;

    @BindView(R.id.tv_main_crown)
    TextView mMainCrownTv;

    @BindView(R.id.iv_main_crown)
    ImageView mMainCrownIv;

    @BindView(R.id.tv_main_lingot)
    TextView mMainLingotTv;

    @BindView(R.id.iv_main_lingot)
    ImageView mMainLingotIv;

    @BindView(R.id.iv_main_avatar)
    ImageView mMainAvatarIv;

    @BindView(R.id.main_viewpager)
    ScanScrollViewPager mMainViewPager;

    @BindView(R.id.bnv_main)
    CustomBottomNavigationView mMainBottomNavigationView;

    @BindView(R.id.iv_bg_main_robot)
    ImageView mRobotIv;

    /**
     * Pages in index order. initData replaces this list, and MainPagerAdapter reads the field on
     * every call, so it sees the replacement rather than the empty initial list.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    private XpcApplication app;
    /**
     * Avatar menu entries. An entry's position is the idx passed to the switch in showMainMenu, so
     * entries added in initListeners and the cases there must stay in the same order.
     */
    ArrayList<MenuItemBean> menuItems = new ArrayList<MenuItemBean>();

    private UserInfo userInfo;

    /**
     * createFragments assigns a new instance here, the one placed at page 4, so onActivityResult
     * forwards results to the fragment actually shown in the pager.
     */
    MainPersonalInfoFragment personalInfoFragment = new MainPersonalInfoFragment();
    BubbleListPopup mainMenuPopup;
    /**
     * Built with this activity as its callback, so its responses, including the account deletion
     * reply, arrive in onResponse.
     */
    AccountApi accountPresenter;
    /**
     * Loops one raw sound while the activity is resumed and another while the logout or delete
     * prompt is open; created in initListeners, stopped in onPause and released in onDestroy.
     */
    public AsyncPlayer ringtonePlayer;

    /**
     * Shared by every upload callback: responses received, records queued, and responses with a
     * non-zero result. uploadLocalData resets all three before sending.
     */
    int uploadedCount = 0;
    int uploadTotal = 0;
    int uploadFailedCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_tab_fragment;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PERMISSION) {
            PermissionUtil.requestPermission(this, 208, this);
            return;
        }
        // These three codes belong to the personal-info page; the activity receives the result and
        // hands it on unchanged.
        if (requestCode == 2000 || requestCode == 2001 || requestCode == 2002) {

            if (personalInfoFragment != null) {
                personalInfoFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogHelper.release();
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        // With these fields null, updateUploadProgress neither shows nor labels the dialog when
        // upload callbacks arrive after the activity is gone.
        uploadDialog = null;
        loadingIv = null;
        loadingLabel = null;
        try {
            if (ringtonePlayer != null) {
                ringtonePlayer.stop();
                ringtonePlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(String action) {
        super.onEvent(action);
        if (action.equalsIgnoreCase(ACTION_CHANGE_TO_SHOP_FRAGMENT)) {
            if (mMainBottomNavigationView != null) {
                // Selects the journey_up item; the listener set in initData maps that item to page
                // 2.
                mMainBottomNavigationView.setSelectedItemId(R.id.main_navigation_journey_up);
            }
        } else if (action.equalsIgnoreCase(ACTION_CHANGE_TO_LEARN_FRAGMENT)) {
            if (mMainBottomNavigationView != null) {
                mMainBottomNavigationView.setSelectedItemId(R.id.main_navigation_learn);
            }
        } else if (action.equalsIgnoreCase(ACTION_CHANGE_TO_SETTING_FRAGMENT)) {
            if (mMainViewPager != null) {
                // Page 4 has no navigation item, so the pager is moved directly instead of through
                // the navigation bar.
                mMainViewPager.setCurrentItem(4);
            }
        } else if (action.equalsIgnoreCase(ACTION_UPDATE_LEARN_PROGRESSBAR)) {
            refreshLearnProgress();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键, 退出app
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed so the activity is not finished by default; the exit dialog
            // decides instead.
            DialogHelper.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stopped here so the looping sound does not continue while the screen is not visible;
            // onResume starts it again.
            if (ringtonePlayer != null)
                ringtonePlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds a resource URI from the package name and the raw id and loops it. The play call
        // is only reached on API 23 and higher, so on older devices nothing plays.
        if (ringtonePlayer != null) {
            String curPackName = "android.resource://" + getPackageName() + "/";
            Uri uri = Uri.parse(curPackName + R.raw.booming_voice);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes attrs = new AudioAttributes.Builder().build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    ringtonePlayer.play(this, uri, true, attrs);
            }
        }

        // Re-read on every resume so the header counters reflect records written while another
        // screen was in front.
        refreshLearnProgress();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (userInfo != null) AppLog.info(TAG, "保存用户信息：" + userInfo.toString());
        // Written even when null; preInit then restores null in place of the application's user.
        outState.putSerializable(KEY_USER_INFO_SAVE, userInfo);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards to a method with an empty body, so scrolling has no effect.
        onPageScrolledAt(position);
    }

    @Override
    public void onPageSelected(int position) {

        // The robot background image is shown only on the first page.
        if (position == 0) {
            mRobotIv.setVisibility(View.VISIBLE);
        } else {
            mRobotIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void showMainMenu(View view) {
        // Any open popup is dismissed first, so at most one menu is on screen at a time.
        if (mainMenuPopup != null) {
            mainMenuPopup.dismiss();
            mainMenuPopup = null;
        }

        // The popup is anchored to the avatar and opens below it.
        mainMenuPopup = new BubbleListPopup(this, menuItems);
        mainMenuPopup.setPosition(BubbleDialog.Position.BOTTOM);
        mainMenuPopup.setClickedView(mMainAvatarIv);
        mainMenuPopup.setOnItemSelectListener(new BubbleListPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(String item, int idx) {
                switch (idx) {
                    case 0:
                        // Moves to page 4, then posts a string event on the default EventBus for
                        // subscribers to open the personal settings.
                        mMainViewPager.setCurrentItem(4);
                        EventBus.getDefault()
                                .post("SHOW_MAIN_PERSONAL_SETTING_CALLBACK");
                        break;
                    case 1:
                        // Opens the system Wi-Fi settings screen.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        break;
                    case 2:
                        uploadLocalData();
                        break;
                    case 3:
                        // Without the type extra the agreement screen is opened plainly; case 4
                        // adds type "agreement".
                        Intent intent = new Intent(MainActivity.this, UserPrivacyAgreementActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        Intent agreementIntent = new Intent(MainActivity.this, UserPrivacyAgreementActivity.class);
                        agreementIntent.putExtra("type", "agreement");
                        startActivity(agreementIntent);
                        break;
                    case 5:
                        showLogoutDialog();
                        break;
                    case 6:
                        showDeleteAccountDialog();
                }
            }

        });
        mainMenuPopup.show();
    }


    @Override
    protected void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        accountPresenter = new AccountApi(this);
        AppLog.info(TAG, "重新加载用户信息：" + 1);
        app = (XpcApplication) XpcApplication.getInstance();
        AppLog.info(TAG, "重新加载用户信息：" + 2);
        userInfo = app.getUserInfo();
        // When a saved state exists its value replaces the user taken from the application, even
        // if it is null; only a non-null value is pushed back into the application.
        if (savedInstanceState != null) {
            userInfo = (UserInfo) savedInstanceState.getSerializable(KEY_USER_INFO_SAVE);
            AppLog.info(TAG, "重新加载用户信息：" + 3);
            if (userInfo != null) {
                app.setUserInfo(userInfo);
                AppLog.info(TAG, "重新加载用户信息：" + userInfo.toString());
            }
        } else {
            AppLog.info(TAG, "第一次启动onCreate");
        }

        // The isFinishing check keeps the prompt from being shown on an activity that is already
        // closing.
        if (getIntent().getBooleanExtra(EXTRA_ACCOUNT_CONFLICT, false) && !isFinishing()) {
            showLogoutDialog();
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Ids 0 to 6 line up with the list positions and with the idx cases in showMainMenu.
        menuItems.add(new MenuItemBean(0, getString(R.string.main_my_setting)));
        menuItems.add(new MenuItemBean(1, getString(R.string.setting_wifi)));
        menuItems.add(new MenuItemBean(2, getString(R.string.upload_data)));
        menuItems.add(new MenuItemBean(3, getString(R.string.user_privacy_agreement)));
        menuItems.add(new MenuItemBean(4, getString(R.string.user_agreement)));
        menuItems.add(new MenuItemBean(5, getString(R.string.setting_login_out)));
        menuItems.add(new MenuItemBean(6, getString(R.string.setting_login_delete)));
        // The player's name is only this class's simple name; nothing plays until onResume or a
        // prompt starts it.
        ringtonePlayer = new AsyncPlayer(getClass().getSimpleName());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must run before the adapter is set, because the adapter sizes itself from this field.
        fragments = createFragments();
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        mMainViewPager.setAdapter(adapter);
        mMainViewPager.setScanScroll(false);
        // A limit of 5 with five pages keeps every page's fragment alive, so switching tabs does
        // not rebuild them.
        mMainViewPager.setOffscreenPageLimit(5);
        mMainViewPager.setOnPageChangeListener(this);
        mMainBottomNavigationView.setItemIconTintList(null);
        mMainBottomNavigationView.setOnNavigationItemSelectedListener(new CustomBottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Four navigation items map to pages 0 to 3; page 4 is reached only through the
                // menu or the settings event.
                switch (item.getItemId()) {
                    case R.id.main_navigation_learn:
                        mMainViewPager.setCurrentItem(0);
                        return true;
                    case R.id.main_navigation_story:
                        mMainViewPager.setCurrentItem(1);
                        return true;
                    case R.id.main_navigation_journey_up:
                        mMainViewPager.setCurrentItem(2);
                        return true;
                    case R.id.main_navigation_journey:
                        mMainViewPager.setCurrentItem(3);
                        return true;
                }
                // Any other id is reported as not handled.
                return false;
            }
        });
        // The upload dialog is built once here with a centred loading layout; updateUploadProgress
        // only shows, labels and dismisses it.
        uploadDialog = new EmptyDialog(this);
        View convertView = getLayoutInflater().inflate(R.layout.loading_dialog, null);
        loadingIv = (ImageView) convertView.findViewById(R.id.iv_loading);
        loadingLabel = (TextView) convertView.findViewById(R.id.tv_loading_label);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        uploadDialog.setContentView(convertView, layoutParams);
    }


    private void onPageScrolledAt(int position) {
    }

    /**
     * List order sets page indices, which the navigation listener, onEvent, the menu and
     * onPageSelected all rely on.
     */
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainLearnFragment());
        fragments.add(new MainStroyFragment());
        fragments.add(new MainJourneyUpFragment());
        fragments.add(new MainInterstellarJourneyFragment());
        fragments.add(personalInfoFragment = new MainPersonalInfoFragment());
        return fragments;
    }

    private EmptyDialog uploadDialog;
    private ImageView loadingIv;
    private TextView loadingLabel;
    private Animation loadingAnimation;

    /**
     * Counts pending records from three tables, opens the progress dialog, then sends one request
     * per record. For example 3 topics, 2 test records and 5 events give a total of 10; the dialog
     * closes after the tenth response.
     */
    public void uploadLocalData() {
        uploadTotal = 0;
        uploadedCount = 0;
        uploadFailedCount = 0;
        ArrayList<UserTrainingTopic> trainingTopicList = (ArrayList<UserTrainingTopic>) UserTrainingTopic
                .getNotUploadAllTableToList();
        if (trainingTopicList != null) {
            uploadTotal += trainingTopicList.size();
        }
        ArrayList<AnswerQuestionBeforeRecord> testList = (ArrayList<AnswerQuestionBeforeRecord>) AnswerQuestionBeforeRecord.getNotUploadAllTableToList();
        if (testList != null) {
            uploadTotal += testList.size();
        }

        ArrayList<EventRecord> eventList = (ArrayList<EventRecord>) EventRecord.queryNotUploaded();
        if (eventList != null) {
            uploadTotal += eventList.size();
        }
        // Opens the dialog with zero responses counted before any request goes out.
        updateUploadProgress(uploadTotal);
        if (trainingTopicList != null) {
            for (final UserTrainingTopic tt : trainingTopicList) {
                try {
                    // Each record gets its own AccountApi so its callback knows which record to
                    // mark as uploaded.
                    AccountApi doCallback = new AccountApi(new ResponseCallback() {
                        @Override
                        public void onResponse(int result, Object msg, int requestId, int
                                pageNumber) {
                            // Result 0 marks the record uploaded; any other value counts a
                            // failure. Either way the response count rises and the dialog is
                            // refreshed.
                            if (result == 0) {
                                UserTrainingTopic.updateIsUploadSuccess(tt);
                            } else {
                                uploadFailedCount++;
                            }
                            uploadedCount++;
                            updateUploadProgress(uploadTotal);
                        }
                    });
                    // Sends the current username, a type label for the table and the record as
                    // JSON.
                    doCallback.uploadData(XpcApplication.getInstance().getUsername(), "trainingTopic",
                            JsonUtils.toJson(tt));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (testList != null) {
            for (final AnswerQuestionBeforeRecord tt : testList) {
                try {
                    // The time is copied into a final local so the callback can mark the record by
                    // time after the loop moves on.
                    final long time = tt.getTime();
                    AccountApi doCallback = new AccountApi(new ResponseCallback() {
                        @Override
                        public void onResponse(int result, Object msg, int requestId, int
                                pageNumber) {
                            if (result == 0) {
                                AnswerQuestionBeforeRecord.updateIsUploadSuccess(time);
                            } else {
                                uploadFailedCount++;
                            }
                            uploadedCount++;
                            updateUploadProgress(uploadTotal);
                        }
                    });
                    // Same flow as the topics, with a different type label and the record marked
                    // by its time.
                    doCallback.uploadData(XpcApplication.getInstance().getUsername(), "AnswerQuestionBeforeRecord",
                            JsonUtils.toJson(tt));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (eventList != null) {
            for (final EventRecord tt : eventList) {
                try {
                    AccountApi doCallback = new AccountApi(new ResponseCallback() {
                        @Override
                        public void onResponse(int result, Object msg, int requestId, int
                                pageNumber) {
                            if (result == 0) {
                                // Event records are marked through markUploaded with the record
                                // object itself.
                                EventRecord.markUploaded(tt);
                            } else {
                                uploadFailedCount++;
                            }
                            uploadedCount++;
                            updateUploadProgress(uploadTotal);
                        }
                    });
                    // Events are sent under their own type label.
                    doCallback.uploadData(XpcApplication.getInstance().getUsername(), "OperationRecord",
                            JsonUtils.toJson(tt));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void updateUploadProgress(int toUploadTotal) {
        // Shows the dialog only if it is not already visible, so repeated calls from callbacks do
        // not stack it.
        if (uploadDialog != null && !uploadDialog.isShowing()) {
            uploadDialog.show();
        }
        if (loadingIv != null) {
            try {
                // The animation is reloaded and restarted on every progress update, not only on
                // the first.
                loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
                loadingIv.startAnimation(loadingAnimation);
                loadingAnimation.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (loadingLabel != null) {
            // The label is filled from a format resource with the responses received so far and
            // the total.
            loadingLabel.setText(String.format(getString(R.string.upload_data_ing), uploadedCount, toUploadTotal));
            // The dialog closes when the response count equals the total; success is toasted only
            // when no request failed. With nothing to upload, the first call from uploadLocalData
            // already sees 0 == 0, so the dialog opens and closes straight away.
            if (uploadedCount == toUploadTotal) {
                uploadDialog.dismiss();
                // A failure count of zero gives the success toast; otherwise the error message is
                // formatted with the number of failures.
                if (uploadFailedCount == 0) {
                    showToast(R.string.upload_successfull);
                } else {
                    showErrorToast(String.format(getString(R.string.upload_data_failed), uploadFailedCount));
                }
            }
        }
    }

    /**
     * 刷新主页统计数量和训练进度
     */
    private void refreshLearnProgress() {
        long currentTime = System.currentTimeMillis();
        // Counts the user's events with code 13003 from time 0 up to now; the total is shown in
        // the lingot counter.
        int count = com.allario.pad.data.EventRecord.countInRange(13003, 0L, currentTime);
        mMainLingotTv.setText(count + "");
        // Looks up the training topic saved for the current user's id; with none found the streak
        // counter shows 0.
        UserTrainingTopic trainingTopic = UserTrainingTopic.findItemByUserIdDB(XpcApplication.getInstance().
                getUserInfo()
                .getUser_id());
        if (trainingTopic == null) {
            mMainStreakTv.setText("0");
        } else {
            try {
                long returnVal = 0;
                long number = trainingTopic.getTopic_id();
                // Splits the topic id into tens and units: (tens - 1) * 6 + (units - 1). For
                // example id 11 gives 0, id 16 gives 5 and id 23 gives (2 - 1) * 6 + 2 = 8.
                returnVal = (number / 10 - 1) * 6 + (number % 10 - 1);
                mMainStreakTv.setText(returnVal + "");
            } catch (Exception e) {
            }
        }
    }

    /**
     * 删除帐号回调
     */
    @Override
    public void onResponse(int result, Object cmd, int requestId, int pageNumber) {
        // Only the deletion reply is handled; responses for other request ids are ignored here.
        if (requestId == R.string.url_account_delete) {
            dismissDialog();
            if (result == 0) {
                // On success the stored login, the application's user and the saved password are
                // cleared before the splash screen is opened and this activity closes.
                UserPrefs.setLoginInfo(null); // 清除登录信息
                app.resetUserInfo();
                UserPrefs.setPassword(null);
                startActivity(new Intent(this, SplashActivity.class));
                finish();
            } else {
                // On failure the wait dialog is already dismissed and only an error toast is
                // shown; the user stays logged in.
                showErrorToastRes(R.string.response_request_error);
            }
        }
    }

    private void showDeleteAccountDialog() {
        // The choice dialog must be shown before its window and buttons are looked up below.
        final AlertDialog dialog = DialogHelper.createChoiceDialog(this, getString(R.string.if_delete_login), getString(R.string.withdraw), getString(R.string.cancel));
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog is sized to 90% of the display width, truncated: a 1280-pixel display gives
        // 1152.
        p.width = (int) (d.getWidth() * 0.9);
        window.setLayout(p.width, p.height);
        // Only the confirm button gets a listener here; the cancel button keeps whatever
        // DialogHelper gave it.
        View content = dialog.findViewById(R.id.btn_yes);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                showDialog(getString(R.string.public_wait));
                // Shows a wait dialog and sends the deletion request; the reply comes back to
                // onResponse through accountPresenter.
                accountPresenter.deleteAccount(userInfo.getUsername());
            }
        });
        // Back presses and outside taks cannot close the prompt; only its buttons can.
        dialog.setCancelable(false);
        // Stops the background loop and loops loudspeaker_hum while the prompt is open, again only
        // on API 23 and higher.
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            String curPackName = "android.resource://" + this.getPackageName() + "/";
            Uri uri = Uri.parse(curPackName + R.raw.loudspeaker_hum);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes attrs = new AudioAttributes.Builder().build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    ringtonePlayer.play(this, uri, true, attrs);
            }
        }
    }

    /**
     * 退出登录提示框
     */
    private void showLogoutDialog() {
        // Same layout and sound handling as the delete prompt, but confirming clears local login
        // data without any server request.
        final AlertDialog dialog = DialogHelper.createChoiceDialog(this, getString(R.string.if_exit_login), getString(R.string.exit), getString(R.string.cancel));
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        window.setLayout(p.width, p.height);
        View content = dialog.findViewById(R.id.btn_yes);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                UserPrefs.setLoginInfo(null); // 清除登录信息
                Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the existing activities from the task,
                // so back from the splash screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                app.resetUserInfo();
                UserPrefs.setPassword(null);
                finish();
            }
        });
        dialog.setCancelable(false);
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            String curPackName = "android.resource://" + this.getPackageName() + "/";
            Uri uri = Uri.parse(curPackName + R.raw.loudspeaker_hum);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes attrs = new AudioAttributes.Builder().build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    ringtonePlayer.play(this, uri, true, attrs);
            }
        }
    }

    /**
     * Both permission callbacks have empty bodies, so a granted or denied result causes no change
     * on this screen.
     */
    @Override
    public void onDenied(int type) {

    }

    @Override
    public void onGranted(int type) {

    }

    /**
     * Pages come from the activity's fragments field, so the adapter always follows the list set
     * in initData.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
