/*
 * Runs the login screen: account and password login, plus QQ and WeChat sign-in, all of which end
 * with the same AccountApi login request. Requests go out through accountApi and come back in
 * onResponse, which dispatches on the request id. Third-party sign-ins first register an account
 * derived from the provider's user id and then log in with it, so the account and password fields
 * carry state between a call and its response. A successful login stores the token and user, then
 * navigateAfterLogin opens the guide or main screen and finishes this activity. Every sign-in
 * button handler requires the privacy checkbox to be ticked.
 */
package com.allario.pad.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AsyncPlayer;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.AccountApi;
import app.download.net.TokenStore;
import app.http.ResponseCallback;
import app.util2.HashUtils;
import app.util2.JsonUtils;
import app.util2.NetworkUtil;
import app.crypto.AesCrypto;

import butterknife.BindView;

import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.allario.frame.net.model.BaseResponse;
import com.allario.frame.ui.BasePresenterActivity;
import com.allario.http.bean.HttpReturnRegisterBean;
import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.SplashActivity;
import com.allario.pad.activity.main.MainActivity;
import com.allario.pad.bean.QQWeixinReturnBean;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.util.DialogHelper;
import com.allario.pad.util.UserPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BasePresenterActivity implements ResponseCallback, IUiListener {
    public static final String weixinLoginCodeHeader = "WEIXIN_LOGIN_CODE_HEADER-";
    public final static String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.tv_app_version)
    TextView mAppVersionTv;
    @BindView(R.id.et_login_password)
    EditText mPasswordEt;
    @BindView(R.id.et_login_account)
    EditText mAccountEt;
    @BindView(R.id.rl_login_password)
    RelativeLayout mPasswordRl;
    @BindView(R.id.rl_login_account)
    RelativeLayout mAccountRl;
    @BindView(R.id.cb_privacy_agreement)
    CheckBox mPrivacyCb;
    /**
     * Created with this activity as its callback, so the result of each request reaches onResponse
     * with a requestId that is compared against R.string URL ids.
     */
    AccountApi accountApi = new AccountApi(this);
    public AsyncPlayer loginPlayer;
    public void goForget(View view) {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }
    /**
     * Set when a login or registration starts and read again when its response arrives. The
     * register branch of onResponse logs in with them, and a successful login stores password into
     * the saved UserInfo.
     */
    String account;
    String password;

    /**
     * Validates the fields, requires the privacy checkbox and checks the network, then shows a
     * progress dialog and sends the login. The url_login branch of onResponse closes the dialog.
     * The keyboard's Done action calls this with null.
     */
    @SuppressLint("MissingPermission")
    public void goLogin(View v) {
        account = mAccountEt.getText().toString().trim();
        password = mPasswordEt.getText().toString().trim();
        // validateLogin returns -1 for valid input; any other value is handed to showToast as the
        // message.
        int verify = AccountValidator.validateLogin(account, password);
        if (-1 != verify) {
            showToast(verify);
            return;
        }

        // 必须选择隐私协议才能完成注册登录
        if (!mPrivacyCb.isChecked()) {
            showErrorToastRes(R.string.register_validate_privacy_agreement);
            hideKeyboard(mPrivacyCb);
            return;
        }

        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                && "z123456".equalsIgnoreCase(account)) {
            String nickname = account;
            String region = account;
            long currTime = System.currentTimeMillis();
            UserInfo loginInfo = new UserInfo(0, "", nickname, region, "13100000000", "test@mail.example",
                    1, "", 0, 0, 20, "", currTime, 0);
            navigateAfterLogin(loginInfo);
            return;
        }

        // 判断网络是否可用
        if (!NetworkUtil.isNetworkAvailable()) {
            showErrorToastRes(R.string.net_error);
            return;
        }

        showDialog("登录中..");
        accountApi.login(account, password);
    }

    public void goSplash(View view) {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    /**
     * The QQ SDK receives its result through this activity. onActivityResultData and
     * handleResultData pass it on to this listener, and its onComplete, onError or onCancel then
     * runs.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.handleResultData(data, this);
        }
    }

    @Override
    public void onCancel() {
        dismissDialog();
        showToast(getString(R.string.third_login_cancel));
    }

    /**
     * Handles a QQ sign-in result. With ret 0, the openid becomes the account and its MD5 hash the
     * password, and that account is registered; the register response in onResponse then logs in.
     * A nonzero ret shows the provider's message and code.
     */
    @Override
    public void onComplete(Object response) {
        if (null != response && !TextUtils.isEmpty(response.toString())) {
            try {
                QQWeixinReturnBean returnData = JsonUtils.parseObject(response.toString(), QQWeixinReturnBean.class);

                if (returnData.getRet() == 0) {
                    account = returnData.getOpenid();
                    password = HashUtils.stringMd5(account);
                    showDialog(getString(R.string.logining));
                    accountApi.register(account, password, "", "");

                } else {
                    dismissDialog();
                    showToast(getString(R.string.third_login_error) + returnData.getMsg() + "[" + returnData.getRet() + "]");
                }
                // Returning here means only a null or empty response, or a parse exception,
                // reaches the generic failure toast below.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismissDialog();
        showToast(getString(R.string.third_login_error) + "," + getString(R.string.user_login_fail_because_of));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (null != loginPlayer) {
                loginPlayer.stop();
                loginPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError uiError) {
        dismissDialog();
        showToast(getString(R.string.third_login_error) + "," + uiError.errorMessage + "[" + uiError.errorCode + "]");
    }

    /**
     * Logs out an existing valid QQ session before starting a new login with the get_user_info
     * scope; the result arrives through onActivityResult.
     */
    public void qqLogin(View view) {
        if (!mPrivacyCb.isChecked()) {
            showErrorToastRes(R.string.register_validate_privacy_agreement);
            hideKeyboard(mPrivacyCb);
            return;
        }
        showDialog(getString(R.string.logining));
        if (XpcApplication.getInstance().getTencent().isSessionValid()) {
            XpcApplication.getInstance().getTencent().logout(this);
        }
        XpcApplication.getInstance().getTencent().login(this, "get_user_info", this);
    }

    /**
     * Receives the WeChat authorization result posted on the event bus, on the main thread.
     * errCode 0 starts the exchange of the code for a token. Any other code, a null event or an
     * exception closes the dialog with an error toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.allario.pad.bean.QQWeixinReturnBean returnData) {
        if (null != returnData) {
            try {
                if (returnData.getErrCode() == 0) {
                    requestWeixinAccessToken(returnData.getCode());
                } else {
                    dismissDialog();
                    showToast(getString(R.string.third_login_error) + "[" + returnData.getErrCode() + "]");
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismissDialog();
        showToast(getString(R.string.third_login_error) + "," + getString(R.string.user_login_fail_because_of));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Swaps each field's frame background when its focus changes. The password field's Done or
     * Enter key acts like the login button.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mAccountEt.setInputType(InputType.TYPE_CLASS_TEXT);

        mPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mPasswordRl.setBackgroundResource(R.drawable.bt_bg_selected);
                } else {
                    mPasswordRl.setBackgroundResource(R.drawable.bt_bg_unselected);
                }
            }
        });

        mAccountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mAccountRl.setBackgroundResource(R.drawable.bt_bg_selected);

                } else {
                    mAccountRl.setBackgroundResource(R.drawable.bt_bg_unselected);
                }
            }
        });

        mPasswordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    goLogin(null);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Back shows an exit confirmation instead of closing the screen; returning true consumes the
     * key.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                DialogHelper.showExitDialog(this);
                return true;
        }

        return super.onKeyDown(keycode, event);
    }

    /**
     * Replays a looping sound from a package resource each time the screen resumes. This happens
     * only when loginPlayer has been set and the device runs API 23 or later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loginPlayer != null) {
            String resourcePrefix = "android.resource://" + getPackageName() + "/";
            Uri uri = Uri.parse(resourcePrefix + "2131689525");
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes attributes = new AudioAttributes.Builder().build();
                if (sdkInt >= Build.VERSION_CODES.M) {
                    loginPlayer.play(this, uri, true, attributes);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initListeners(final Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
    }

    @Override
    public void onWarning(int i) {
    }

    @Override
    protected void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
    }

    /**
     * Single callback for all accountApi requests, chosen by requestId. WeChat runs the chain
     * token, user info, register, login. QQ joins at register, and the password button goes
     * straight to login. Each branch that starts the next request keeps the dialog open.
     */
    @Override
    public void onResponse(int code, Object message, int requestId, int type) {
        if (requestId == R.string.url_register_account) {
            // 注册成功后使用同一账号登录
            if (0 == code && !TextUtils.isEmpty(this.account) && !TextUtils.isEmpty(this.password)) {
                // Registration code 0 with both fields set logs in with the same credentials; any
                // other outcome ends the flow with an error toast.
                accountApi.login(account, password);
            } else {
                dismissDialog();
                showToast(getString(R.string.third_login_error) + "," + getString(R.string.user_login_fail_because_of));
            }
        }
        else if (requestId == R.string.url_login) {
            try {
                dismissDialog();
                if (0 == code && null != message && !TextUtils.isEmpty(message.toString())) {
                    BaseResponse response = JsonUtils.parseObject(message.toString(), BaseResponse.class);
                    if (null != response && null != response.getData() && !TextUtils.isEmpty(response.getData().toString())) {
                        HttpReturnRegisterBean loginInfo = JsonUtils.parseObject(response.getData().toString(), HttpReturnRegisterBean.class);
                        if (null != loginInfo && null != loginInfo.getUserinfo()) {
                            // When a user record parses, the token is stored first. A local
                            // UserInfo is then built from the server fields plus the locally held
                            // password, saved, and passed to navigateAfterLogin.
                            TokenStore.setToken(loginInfo.getUserinfo().getToken());
                            UserInfo loginInfo2 = new UserInfo();
                            loginInfo2.setUser_id(loginInfo.getUserinfo().getUser_id());
                            loginInfo2.setPhone(loginInfo.getUserinfo().getMobile());
                            loginInfo2.setUsername(loginInfo.getUserinfo().getUsername());
                            loginInfo2.setPassword(password);
                            loginInfo2.setCreate_time(loginInfo.getUserinfo().getCreatetime());
                            UserInfo.insert(loginInfo2);

                            // 用户登录后导航进入目标页面
                            navigateAfterLogin(loginInfo2);

                            return;
                        }
                    }
                }
                // Reached when code is nonzero or data is missing, and parses the body again for
                // its msg. A null message makes toString throw, and the catch shows the generic
                // failure toast.
                BaseResponse failure = JsonUtils.parseObject(message.toString(), BaseResponse.class);
                showErrorToast(getString(R.string.user_login_fail_because_of) + failure.getMsg());
            } catch (Exception e) {
                e.printStackTrace();
                showErrorToastRes(R.string.user_login_fail_because_of);
            }
        }  else if (requestId == R.string.url_weixin_get_access_token) {
            // Token response: its access_token and openid drive the user-info request. The ",1"
            // and ",2" markers in the two error toasts show which WeChat step failed.
            try {
                QQWeixinReturnBean returnData = JsonUtils.parseObject(message.toString(), QQWeixinReturnBean.class);
                requestWeixinUserInfo(returnData.getAccess_token(), returnData.getOpenid());
            } catch (Exception e) {
                e.printStackTrace();
                dismissDialog();
                showToast(getString(R.string.third_login_error) + ",1" + getString(R.string.user_login_fail_because_of));
            }
        } else if (requestId == R.string.url_weixin_get_userinfo) {
            try {
                QQWeixinReturnBean returnData = JsonUtils.parseObject(message.toString(), QQWeixinReturnBean.class);
                // WeChat's unionid becomes the account and its MD5 hash the password, as with the
                // QQ openid, before registering.
                account = returnData.getUnionid();
                password = HashUtils.stringMd5(account);
                // 微信登录注册用户
                accountApi.register(account, password, "", "");
            } catch (Exception e) {
                e.printStackTrace();
                dismissDialog();
                showToast(getString(R.string.third_login_error) + ",2" + getString(R.string.user_login_fail_because_of));
            }
        }
    }

    public void wechatLogin(View view) {
        if (!mPrivacyCb.isChecked()) {
            showErrorToastRes(R.string.register_validate_privacy_agreement);
            hideKeyboard(mPrivacyCb);
            return;
        }

        showDialog(getString(R.string.logining));
        // Sends an authorization request for the user-info scope; the reply comes back later
        // through onEvent.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        XpcApplication.getInstance().weixinApi.sendReq(req);
    }

    /**
     * 请求微信全局接口调用token
     */
    private void requestWeixinAccessToken(String code) {
        // Exchanges the authorization code for an access token; the second argument is produced at
        // runtime by AesCrypto.decrypt. The response lands in the url_weixin_get_access_token
        // branch of onResponse.
        accountApi.getWeixinAccessToken("YOUR_WEIXIN_APP_ID",
                AesCrypto.decrypt("085e79b00c7769ba27921850ed5c3cd1bd48f7ea0167857b9c573651dbdd966030f0fb14b01e6d5587c4ea2d2c66165e",
                        "YOUR_WEIXIN_APP_ID"), code);
    }


    /**
     * 通过openid获取用户信息
     */
    private void requestWeixinUserInfo(String accessToken, String openid) {
        accountApi.getWeixinUserInfo(accessToken, openid);
    }

    // 用户登录后导航进入指定页面
    private void navigateAfterLogin(UserInfo loginInfo2) {
        // 存储用户信息
        UserPrefs.setLoginInfo(loginInfo2);
        // 将当前用户信息设置到应用
        XpcApplication.getInstance().setUserInfo(loginInfo2);

        // 用户为引导状态, 进入引导页面: 使用用户名判断
        if (UserPrefs.isUserNeedGuide(loginInfo2.getUsername()))
            startActivity(new Intent(this, GuideBusinessActivity.class));
        else
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
        // navigateAfterLogin saves the user to preferences and to the application. It opens the
        // guide screen when UserPrefs says this username still needs it, and MainActivity
        // otherwise. It then finishes so Back cannot return to login.
        finish();
    }

    public void goToPrivacyAgreement(View view) {
        startActivity(new Intent(this, UserPrivacyAgreementActivity.class));
    }

    /**
     * Opens the same screen as goToPrivacyAgreement, differing only by a type extra of
     * "agreement".
     */
    public void goToUserAgreement(View view) {
        Intent intent = new Intent(this, UserPrivacyAgreementActivity.class);
        intent.putExtra("type", "agreement");
        startActivity(intent);
    }
}
