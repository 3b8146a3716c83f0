package com.allario.pad.activity;

import android.content.Intent;
import android.media.AsyncPlayer;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.api.AccountApi;
import app.course.CourseApi;
import app.download.net.TokenStore;
import app.http.ResponseCallback;
import app.util2.JsonUtils;
import app.util2.NetworkUtil;
import app.util2.StatusBarUtil;
import app.permission.PermissionUtil;

import butterknife.BindView;
import com.allario.frame.net.model.BaseResponse;
import com.allario.http.bean.HttpReturnRegisterBean;
import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.main.MainActivity;
import com.allario.pad.activity.user.GuideBusinessActivity;
import com.allario.pad.activity.user.LoginActivity;
import com.allario.pad.activity.user.RegisterActivity;
import com.allario.pad.activity.user.UserPrivacyAgreementGuideActivity;
import com.allario.pad.base.BaseAppPresenterActivity;
import com.allario.pad.bean.NetworkResTable;
import com.allario.pad.bean.QuestionJsonList;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.util.UserPrefs;
import java.util.ArrayList;

public class SplashActivity extends BaseAppPresenterActivity implements PermissionUtil.PermissionResultListener, ResponseCallback {
    AsyncPlayer asyncPlayer;
    ActivityResultLauncher<Intent> loginLauncher;
    @BindView(R.id.bt_splash_register)
    ImageView mRegisterBt;
    boolean pendingRetry = false;

    private void saveUserAndEnter(UserInfo userInfoEntity) {
        XpcApplication.getInstance().setUserInfo(userInfoEntity);
        if (UserPrefs.isUserNeedGuide(userInfoEntity.getUsername())) {
            startActivity(new Intent(this, GuideBusinessActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        dismissDialog();
        finish();
    }

    private void cacheNetworkResources(String str) {
        // Any exception while parsing drops the whole batch, because the insert is only reached
        // after the loop finishes.
        try {
            ArrayList<String> resArr = JsonUtils.parseArray(str, String.class);
            ArrayList<NetworkResTable> mList = new ArrayList<>();
            for (String s : resArr) {
                String[] sArr = s.split("_");
                // "mpic" is tested before "pic" because every name containing "mpic" also contains
                // "pic" and would otherwise take the branch below.
                if (s.contains("mpic")) {
                    if (sArr.length > 4) {
                        // Names are split on "_". For "g1_t2_k3_id4_cat_mpic.png", the fourth part
                        // "id4" starts at index 9, so the name field starts at 9 + 3 + 1 = 13 and
                        // is "cat_mpic.png". Shorter names are skipped.
                        mList.add(new NetworkResTable(s, s.substring(s.indexOf(sArr[3]) + sArr[3].length() + 1, s.length()), sArr[0], sArr[1], sArr[2], sArr[3], ""));
                    }
                } else if (s.contains("puzz") || s.contains("pic")) {
                    if (s.contains("3d") && s.contains("puzz")) {
                        if (sArr.length > 5) {
                            // 3D puzzle names store the third and fourth parts in the opposite
                            // order, so they are passed swapped compared with the plain branch
                            // below.
                            mList.add(new NetworkResTable(s, s.substring(s.indexOf(sArr[4]) + sArr[4].length() + 1, s.length()), sArr[0], sArr[1], sArr[3], sArr[2], sArr[4]));
                        }
                    } else if (sArr.length > 5) {
                        mList.add(new NetworkResTable(s, s.substring(s.indexOf(sArr[4]) + sArr[4].length() + 1, s.length()), sArr[0], sArr[1], sArr[2], sArr[3], sArr[4]));
                    }
                }
            }
            NetworkResTable.insertList(mList);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void autoLogin() {
        UserInfo info = UserPrefs.getLoginInfo();
        System.out.println("startLogin  LoginInfo tmpUserInfoEntity=" + info);
        if (info != null) {
            if (NetworkUtil.isNetworkAvailable()) {
                // The dialog and the login request are started on the UI thread, so this method
                // can be called from any thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SplashActivity.this.showDialog("登录中..");
                        new AccountApi(SplashActivity.this).login(info.getUsername(), info.getPassword());
                    }
                });
            } else {
                showErrorToastRes(R.string.net_error);
            }
        } else {
            // With no saved login, the dialog is closed and the splash stays up for a manual
            // choice.
            dismissDialog();
        }
    }

    public static void cacheQuestionList() {
        CourseApi courseApi = new CourseApi("xxjiaguoele");
        int gradeNum = courseApi.getGradeNum("asd");
        for (int i2 = 0; i2 < gradeNum; i2++) {
            int topicNum = courseApi.getTopicNum("asd", i2);
            for (int i3 = 0; i3 < topicNum; i3++) {
                courseApi.getQuestionArrayJson("asd", i2, i3);
                String questionsJson = courseApi.getQuestionsJson("asd", i2, i3);
                // Question ids are (grade + 1) * 10 + topic, with topics counted from 1
                QuestionJsonList questionJsonList = new QuestionJsonList((i2 + 1) * 10 + i3 + 1, 0, questionsJson);
                QuestionJsonList.insert(questionJsonList);
            }
        }
    }

    @Override
    public void onResponse(int code, Object json, int requestId, int requestId2) {
        try {
            // The dialog is dismissed first, so every return path below leaves it closed.
            dismissDialog();
            // Only code 0 with a non-empty body counts as a reply worth parsing.
            if (code != 0 || json == null || TextUtils.isEmpty(json.toString())) {
                showErrorToastRes(R.string.user_login_fail_because_of);
                return;
            }
            BaseResponse baseResponse = JsonUtils.parseObject(json.toString(), BaseResponse.class);
            if (baseResponse == null || baseResponse.getData() == null || TextUtils.isEmpty(baseResponse.getData().toString())) {
                if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                    showErrorToast(baseResponse.getMsg());
                    return;
                }
                showErrorToastRes(R.string.user_login_fail_because_of);
                return;
            }
            HttpReturnRegisterBean loginReturnData = JsonUtils.parseObject(baseResponse.getData().toString(), HttpReturnRegisterBean.class);
            if (loginReturnData == null || loginReturnData.getUserinfo() == null) {
                showErrorToastRes(R.string.user_login_fail_because_of);
                return;
            }
            // The token is stored before the local lookup, so it stays set even when that lookup
            // fails.
            TokenStore.setToken(loginReturnData.getUserinfo().getToken());
            // The account is read from the local database rather than built from the reply, so a
            // login only enters the app if this username was stored on the device before.
            UserInfo userInfo = UserInfo.findItemByAccountDB(loginReturnData.getUserinfo().getUsername());
            if (userInfo != null) {
                XpcApplication.getInstance().setUserInfo(userInfo);
                if (UserPrefs.isUserNeedGuide(userInfo.getUsername())) {
                    startActivity(new Intent(this, GuideBusinessActivity.class));
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                // The splash is finished so Back does not return to it.
                finish();
                return;
            }
            showErrorToastRes(R.string.user_login_fail_because_of);
        } catch (Exception e2) {
            e2.printStackTrace();
            showErrorToastRes(R.string.user_login_fail_because_of);
        }
    }

    public void goLogin(View v) {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    public void goRegister(View v) {
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    public void goWifiSetting(View v) {
        // The splash is not finished, so the user comes back here after turning on Wi-Fi.
        startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AsyncPlayer player = this.asyncPlayer;
        if (player != null) {
            player.stop();
            this.asyncPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is stopped but kept, so onResume can start it again. onDestroy also drops the
        // reference.
        AsyncPlayer player = this.asyncPlayer;
        if (player != null) {
            player.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRegisterBt.setSelected(true);
        if (asyncPlayer != null) {
            String resPrefix = "android.resource://" + getPackageName() + "/";
            Uri uri = Uri.parse(resPrefix + "2131689526");
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 21) {
                AudioAttributes attributes = new AudioAttributes.Builder().build();
                // The play overload that takes AudioAttributes exists only from API 23, so below
                // that nothing plays.
                if (sdkInt >= 23) {
                    asyncPlayer.play(this, uri, true, attributes);
                }
            }
        }
        if (pendingRetry) {
            // The flag is cleared before continuing, so startup resumes once per flagged resume.
            pendingRetry = false;
            continueStartup();
        }
    }

    @Override
    public void onPermissionGranted(int type) {
        // Only a grant for request type 209 continues startup. Other grants are ignored.
        if (type == 209) {
            continueStartup();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Startup continues only if the agreement no longer needs showing. Otherwise the
                // splash stays where it is.
                if (!UserPrefs.needShowPrivacyAgreement()) {
                    SplashActivity.this.continueStartup();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The agreement screen is launched for a result, so startup waits until it returns.
        if (UserPrefs.needShowPrivacyAgreement()) {
            Intent intent = new Intent(this, UserPrivacyAgreementGuideActivity.class);
            loginLauncher.launch(intent);
        } else {
            continueStartup();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage;
    }

    @Override
    public void onPermissionDenied(int type) {}
}
