/*
 * Runs the account registration screen, which signs a user up either by email with a mailed
 * verification code or through QQ or WeChat sign-in, and in each case ends by storing the user and
 * opening the guide screens. Every server request goes through the AccountApi created in initData
 * with this activity as its callback, so all replies arrive in onResponse and are told apart by
 * the string resource id passed as what. The email path chains a code request, a code check, then
 * registration; the third-party paths turn the provider's id into a user name plus an MD5
 * password, register it, then log in with it. The form fields share state with their focus
 * listeners: email, userName, password and verifyCode hold the last accepted input, and a rejected
 * field shows its prompt text in place of the input.
 */
package com.allario.pad.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AsyncPlayer;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.api.AccountApi;
import app.download.net.TokenStore;
import app.http.ResponseCallback;
import app.util2.HashUtils;
import app.util2.JsonUtils;
import app.crypto.AesCrypto;

import butterknife.BindView;

import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.allario.frame.net.model.BaseResponse;
import com.allario.http.bean.HttpReturnRegisterBean;
import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.SplashActivity;
import com.allario.pad.base.BaseAppPresenterActivity;
import com.allario.pad.bean.QQWeixinReturnBean;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.util.ClickGuard;
import com.allario.pad.util.StringUtils;
import com.allario.pad.util.UserPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the HTTP response callback for AccountApi and as the listener for QQ sign-in
 * results (onComplete, onError, onCancel).
 */
public class RegisterActivity extends BaseAppPresenterActivity implements ResponseCallback, IUiListener {

    @BindView(R.id.et_vericode)
    EditText mCodeEt;
    @BindView(R.id.iv_register_code)
    ImageView mCodeIv;
    @BindView(R.id.rl_register_email_code)
    LinearLayout mCodeLl;
    @BindView(R.id.tv_get_code)
    TextView mCodeTv;
    @BindView(R.id.et_register_email)
    EditText mEmailEt;
    @BindView(R.id.iv_register_email)
    ImageView mEmailIv;
    @BindView(R.id.rl_register_email)
    LinearLayout mEmailLl;
    @BindView(R.id.et_register_name)
    EditText mNameEt;
    @BindView(R.id.iv_register_name)
    ImageView mNameIv;
    @BindView(R.id.rl_register_name)
    LinearLayout mNameLl;
    @BindView(R.id.et_register_password)
    EditText mPasswordEt;
    @BindView(R.id.iv_register_password)
    ImageView mPasswordIv;
    @BindView(R.id.rl_register_password)
    LinearLayout mPasswordLl;
    @BindView(R.id.cb_privacy_agreement)
    CheckBox mPrivacyCb;

    /**
     * Last accepted values of the four form fields; the focus listeners write them and clear them
     * to empty when a field is left invalid, and the third-party flows overwrite userName and
     * password with derived credentials.
     */
    String email    = "";
    String userName = "";
    String password = "";
    String verifyCode = "";
    boolean passwordValid = true;
    /**
     * Seconds left before the email code can be requested again; set back to 180 when a countdown
     * finishes, starts or is stopped by a failed send.
     */
    private int countdownSeconds = 180;
    /**
     * The what value of each countdown tick, also used to cancel pending ticks.
     */
    private static final int COUNTDOWN_MESSAGE  = 101;
    AccountApi loginPresenter;

    // Ticks the resend countdown of the email code button once per second
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWN_MESSAGE) {
                // At zero the tick queues no further message, which ends the loop and re-enables
                // the button; starting from 180, the 181st tick lands here about 181 seconds after
                // the click.
                if (countdownSeconds == 0) {
                    countdownSeconds = 180;
                    mCodeTv.setEnabled(true);
                    mCodeTv.setText(getString(R.string.register_get_code));
                } else {
                    countdownSeconds--;
                    // Removing pending ticks before queueing the next keeps at most one tick in
                    // flight, so a restart from getEmailCode cannot make the count drop twice per
                    // second.
                    countdownHandler.removeMessages(COUNTDOWN_MESSAGE);
                    countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, 1000);
                    mCodeTv.setText(countdownSeconds+getString(R.string.public_sceond));
                }
            }
        }
    };

    /**
     * Requests a WeChat access token for the authorization code, passing the app id and the app
     * secret run through AesCrypto.decrypt together with the app id; the reply comes back to
     * onResponse under url_weixin_get_access_token.
     */
    private void requestWeixinAccessToken(String code) {
        loginPresenter.getWeixinAccessToken(XpcApplication.getInstance().appIdWx,
                AesCrypto.decrypt(XpcApplication.getInstance().appSecretWx, XpcApplication.getInstance().appIdWx),
                code);
    }

    /**
     * The reply comes back to onResponse under url_weixin_get_userinfo.
     */
    private void requestWeixinUserInfo(String accessToken, String openId) { loginPresenter.getWeixinUserInfo(accessToken, openId); }

    /**
     * Commits a newly registered or logged-in user: sets it as the application's current user,
     * persists the login, and marks that user name as needing the guide before opening the next
     * screens.
     */
    private void saveUserAndGoGuide(UserInfo userInfo) {
        XpcApplication.getInstance().setUserInfo(userInfo);
        UserPrefs.setLoginInfo(userInfo);
        UserPrefs.setUserNeedGuide(userInfo.getUsername(), true);
        startActivity(new Intent(this, GuideBusinessActivity.class));
        // The profile screen opens on top of the guide, which its Save returns to.
        startActivity(new Intent(this, UserInfoCompleteActivity.class));
        // Finishing removes the register screen so back navigation from the guide does not return
        // to it.
        finish();
    }

    /**
     * Shows the field's status icon as error or accepted when visible; INVISIBLE rather than GONE
     * keeps the icon's space so the row does not shift.
     */
    private void updateInputIcon(ImageView iv, boolean error, boolean visiable) {
        if (visiable) {
            iv.setVisibility(View.VISIBLE);
            if (error)
                iv.setImageResource(R.drawable.icon_input_error);
            else
                iv.setImageResource(R.drawable.icon_input_true);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Single dispatch point for every AccountApi reply: what is the string resource id of the
     * request, result is 0 when the request itself succeeded, and obj carries the JSON body. Each
     * branch either starts the next request in its chain or ends the flow with a toast.
     */
    @Override
    public void onResponse(int result, Object obj, int what, int arg) {
        if (what == R.string.url_register_account) {
            try {
                // Failure toasts carry a stage digit: 2 for a non-zero result, 1 for an empty
                // body, 3 for a body without usable data, the last with the server's code and
                // message when the envelope parsed.
                if (result == 0) {
                    if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                        BaseResponse baseResponse = JsonUtils.parseObject(obj.toString(), BaseResponse.class);
                        if (baseResponse != null && baseResponse.getData()!= null && !TextUtils.isEmpty(baseResponse.getData().toString())) {
                            // The envelope's data member is turned back into text with toString
                            // and parsed a second time into the registration bean.
                            HttpReturnRegisterBean user_info = JsonUtils.parseObject(baseResponse.getData().toString(), HttpReturnRegisterBean.class);
                            if (user_info != null && user_info.getUserinfo()!= null) {
                                // The server token goes into TokenStore; the local record takes
                                // id, phone, name and creation time from the reply, and password
                                // and email from this screen's fields.
                                TokenStore.setToken(user_info.getUserinfo().getToken());
                                UserInfo userInfo = new UserInfo();
                                userInfo.setUser_id(user_info.getUserinfo().getUser_id());
                                userInfo.setPhone(user_info.getUserinfo().getMobile());
                                userInfo.setUsername(user_info.getUserinfo().getUsername());
                                userInfo.setPassword(password);
                                userInfo.setEmail(email);
                                userInfo.setCreate_time(user_info.getUserinfo().getCreatetime());

                                // The record is inserted locally before saveUserAndGoGuide hands
                                // it to the application and preferences.
                                UserInfo.insert(userInfo);
                                saveUserAndGoGuide(userInfo);
                            }
                        } else {
                            if (baseResponse != null)
                                showToast(getString(R.string.public_register_fail)+"3["+baseResponse.getCode()+"],"+baseResponse.getMsg());
                            else
                                showToast(getString(R.string.public_register_fail)+"3["+result+"]");
                        }
                    } else {
                        showToast(getString(R.string.public_register_fail)+"1["+result+"]");
                    }
                } else {
                    showToast(getString(R.string.public_register_fail)+"2["+result+"]");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.public_register_fail));
            }

        } else if (what == R.string.url_three_register_account) {
            // Third-party registration reply: on success the same derived user name and MD5
            // password are used to log in, and the progress dialog stays open until the url_login
            // reply; an empty credential or non-zero result ends the flow here.
            if (result == 0 && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                loginPresenter.login(userName, password);
            } else {
                dismissDialog();
                showToast(getString(R.string.third_login_error)+","+getString(R.string.user_login_fail_because_of));
            }
        } else if (what == R.string.url_login) {
            try {
                dismissDialog();
                // Login reply, reached after third-party registration; it builds the local user
                // like the register branch but sets no email.
                if (result == 0 && obj != null && !TextUtils.isEmpty(obj.toString())) {
                    BaseResponse baseResponse = JsonUtils.parseObject(obj.toString(), BaseResponse.class);
                    if (baseResponse != null && baseResponse.getData() != null && !TextUtils.isEmpty(baseResponse.getData().toString())) {
                        HttpReturnRegisterBean user_info = JsonUtils.parseObject(baseResponse.getData().toString(), HttpReturnRegisterBean.class);
                        if (user_info!= null && user_info.getUserinfo()!= null) {
                            TokenStore.setToken(user_info.getUserinfo().getToken());
                            UserInfo userInfo = new UserInfo();
                            userInfo.setUser_id(user_info.getUserinfo().getUser_id());
                            userInfo.setPhone(user_info.getUserinfo().getMobile());
                            userInfo.setUsername(user_info.getUserinfo().getUsername());
                            userInfo.setPassword(password);
                            userInfo.setCreate_time(user_info.getUserinfo().getCreatetime());
                            UserInfo.insert(userInfo);

                            saveUserAndGoGuide(userInfo);
                        } else
                            showErrorToastRes(R.string.user_login_fail_because_of);
                    } else
                        showErrorToastRes(R.string.user_login_fail_because_of);
                } else {
                    showErrorToastRes(R.string.user_login_fail_because_of);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorToastRes(R.string.user_login_fail_because_of);
            }
        } else if (what == R.string.url_email_code) {
            // Reply to the email code request. Only a server code of 0 returns early and leaves
            // the countdown running; a non-zero result, an unparsable body or a non-zero server
            // code all fall through to stop the countdown and re-enable the button so the user can
            // ask again.
            String error = "";
            try {
                dismissDialog();
                if (result == 0) {
                    BaseResponse baseResponse = JsonUtils.parseObject(obj.toString(), BaseResponse.class);
                    if (baseResponse!= null) {
                        if (baseResponse.getCode() == 0) {
                            showToast(getString(R.string.register_user_identifying_code_has_sent_to) +
                                    email+"," +
                                    getString(R.string.register_user_check_please));
                            return;
                        } else
                            error = baseResponse.getMsg();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            countdownHandler.removeMessages(COUNTDOWN_MESSAGE);
            countdownSeconds = 180;
            mCodeTv.setEnabled(true);
            mCodeTv.setText(getString(R.string.register_get_code));
            // error stays empty unless the server answered with a non-zero code and a message.
            showToast(getString(R.string.register_user_vericode_sent_fail)+"["+result+"]," + error);
        } else if (what == R.string.url_email_check_code)
            try {
                String error = "";
                if (result == 0) {
                    BaseResponse baseResponse = JsonUtils.parseObject(obj.toString(), BaseResponse.class);
                    if (baseResponse!= null) {
                        if (baseResponse.getCode() == 0) {
                            loginPresenter.register(userName,
                                    password,
                                    email,"");
                            return;
                        } else
                            error = baseResponse.getMsg();
                    }
                }
                // Reached when the request failed, the body did not parse to an envelope, or the
                // server rejected the code.
                showToast(getString(R.string.response_code_invalid)+
                        "["+result+"]," +
                        error);
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.response_code_invalid));
            }
        else if (what == R.string.url_weixin_get_access_token) {
            try {
                // Any parse failure or missing field ends the WeChat flow here with stage 1 in the
                // toast; otherwise the token and open id feed the user info request.
                QQWeixinReturnBean returnBean = JsonUtils.parseObject(obj.toString(), QQWeixinReturnBean.class);
                requestWeixinUserInfo(returnBean.getAccess_token(), returnBean.getOpenid());
            } catch (Exception e) {
                e.printStackTrace();
                dismissDialog();
                showToast(getString(R.string.third_login_error)+",1"+getString(R.string.user_login_fail_because_of));
            }
        } else if (what == R.string.url_weixin_get_userinfo) {
            try {
                QQWeixinReturnBean returnBean = JsonUtils.parseObject(obj.toString(), QQWeixinReturnBean.class);
                // The union id becomes the user name and its MD5 hash the password, so one WeChat
                // account always derives the same credentials for registration and the login that
                // follows.
                userName = returnBean.getUnionid();
                password = HashUtils.stringMd5(userName);
                loginPresenter.registerThirdParty(userName, password, "", "");
            } catch (Exception e) {
                e.printStackTrace();
                dismissDialog();
                showToast(getString(R.string.third_login_error)+",2"+getString(R.string.user_login_fail_because_of));
            }
        }
    }

    /**
     * Click handler for the get-code button. It goes ahead when either an accepted email is
     * already stored or the field holds non-blank text, then sends the trimmed field text.
     */
    public void getEmailCode(View view) {
        // A second tap on the same button inside ClickGuard's window is ignored.
        if (ClickGuard.isFastDoubleClickOn(R.id.tv_get_code))
            return;
        if (TextUtils.isEmpty(email) && (TextUtils.isEmpty(mEmailEt.getText()) || TextUtils.isEmpty(mEmailEt.getText().toString()) || TextUtils.isEmpty(mEmailEt.getText().toString().trim()))) {
            showToast(R.string.hint_input_email);
            return;
        }
        email = mEmailEt.getText().toString().trim();
        loginPresenter.sendEmailCode(email, "register");
        // The button stays disabled until the countdown reaches zero or the send fails in
        // onResponse; the first tick is due one second from now.
        mCodeTv.setEnabled(false);
        countdownSeconds = 180;
        countdownHandler.removeMessages(COUNTDOWN_MESSAGE);
        countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, 1000);
    }

    /**
     * Submit handler of the email form. Steps run in order: read the fields, validate them
     * (AccountValidator returns -1 for valid or a string resource id for the first problem),
     * require the privacy box, then refuse a user name already found locally before asking the
     * server to check the code.
     */
    public void goGuide(View view) {
        int error;
        email = inputOf(mEmailEt, R.string.hint_input_email);
        password = inputOf(mPasswordEt, R.string.register_validate_password_invalid);
        userName = inputOf(mNameEt, R.string.register_validate_account);
        verifyCode = inputOf(mCodeEt, R.string.hint_input_ver_code);
        error = AccountValidator.validateEmailRegister(userName, password, email, verifyCode);
        if (-1 != error) {
            showToast(error);
            return;
        }

        if (!mPrivacyCb.isChecked()) {
            showErrorToastRes(R.string.register_validate_privacy_agreement);
            hideKeyboard(mPrivacyCb);
            return;
        }

        if (-1 == error) {
            // A user name already returned by UserInfo.findItemByAccountDB is rejected with no
            // server call.
            UserInfo userInfo = UserInfo.findItemByAccountDB(userName);
            if (null == userInfo) {
                // The code check reply in onResponse starts registration, so registration runs
                // only after the server accepts the code.
                loginPresenter.verifyEmailCode(email, "register", verifyCode);
            } else
                showToast(R.string.response_request_account_exist);
        }
    }

    // The text the user typed; a field that shows its error prompt (written on focus loss) counts as empty.
    private String inputOf(EditText field, int promptRes) {
        String text = field.getText().toString();
        return text.equals(getString(promptRes)) ? "" : text;
    }

    /**
     * Leaves registration for the splash screen and finishes this one.
     */
    public void goSplash(View view) {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    /**
     * Opens the agreement screen without the type extra; goToUserAgreement opens the same screen
     * with type set to agreement.
     */
    public void goToPrivacyAgreement(View view) {
        Intent intent = new Intent(this, UserPrivacyAgreementActivity.class);
        startActivity(intent);
    }

    public void goToUserAgreement(View view) {
        Intent intent = new Intent(this, UserPrivacyAgreementActivity.class);
        intent.putExtra("type", "agreement");
        startActivity(intent);
    }

    /**
     * Passes the activity result to the QQ SDK with this activity as the listener, so the sign-in
     * outcome arrives in onComplete, onError or onCancel.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, this);

        // For the login request code the result data is also handed to handleResultData.
        if (Constants.REQUEST_LOGIN == requestCode) {
            Tencent.handleResultData(data, this);
        }
    }

    /**
     * Closes the progress dialog opened by qqLogin when the user backs out of sign-in.
     */
    @Override
    public void onCancel() {
        dismissDialog();
        showToast(getString(R.string.third_login_cancel));
    }

    /**
     * QQ sign-in result. A ret of 0 turns the open id into the user name and its MD5 hash into the
     * password and starts third-party registration; a non-zero ret shows the SDK message and code.
     * An empty result or a parse error falls to the generic failure toast at the end.
     */
    @Override
    public void onComplete(Object arg) {
        try {
            if (null != arg && !TextUtils.isEmpty(arg.toString())) {
                QQWeixinReturnBean userInfo = JsonUtils.parseObject(arg.toString(), QQWeixinReturnBean.class);
                if (0 == userInfo.getRet()) {
                    userName = userInfo.getOpenid();
                    password = HashUtils.stringMd5(userName);
                    showDialog(getString(R.string.logining));
                    loginPresenter.registerThirdParty(userName, password, "", "");
                    return;
                } else {
                    dismissDialog();
                    showToast(getString(R.string.third_login_error)+userInfo.getMsg()+"["+userInfo.getRet()+"]");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissDialog();
        showToast(getString(R.string.third_login_error)+","+getString(R.string.user_login_fail_because_of));
    }

    /**
     * Stops any looping player and drops queued countdown ticks, so no tick fires after the
     * activity is gone and touches its views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (ringtonePlayer != null) {
                ringtonePlayer.stop();
                ringtonePlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (countdownHandler != null)
            countdownHandler.removeMessages(COUNTDOWN_MESSAGE);
    }

    /**
     * Player for the looping sound started in onResume when this field is set.
     */
    public AsyncPlayer ringtonePlayer;

    /**
     * Receives the WeChat authorization outcome from the event bus on the main thread, so it can
     * show toasts and close the dialog directly. errCode 0 sends the code on to the access token
     * request, any other code ends the flow with that code in the toast, and a null event gives
     * the generic failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QQWeixinReturnBean event) {
        try {
            if (event != null) {
                if (0 == event.getErrCode()) {
                    requestWeixinAccessToken(event.getCode());
                } else {
                    dismissDialog();
                    showToast(getString(R.string.third_login_error)+"["+event.getErrCode()+"]");
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismissDialog();
        showToast(getString(R.string.third_login_error)+","+getString(R.string.user_login_fail_because_of));
    }

    /**
     * When a player exists, plays the raw sound resource in a loop, addressed by an
     * android.resource URI built from the package name and resource id; the nested version checks
     * mean it plays only on API 23 and above.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ringtonePlayer!= null) {
            String pkg = "android.resource://" + getPackageName() + "/";
            Uri ringToneUri = Uri.parse( pkg + R.raw.xpc_login_video );

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes ringerAudioAttributes = new AudioAttributes.Builder().build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ringtonePlayer.play(this, ringToneUri, true, ringerAudioAttributes);
                }
            }

        }
    }

    /**
     * Starts QQ sign-in once the privacy box is checked, showing a progress dialog that the
     * listener callbacks close. A still-valid session is logged out first so the login call starts
     * from a signed-out session.
     */
    public void qqLogin(View view) {
        if (!mPrivacyCb.isChecked()) {
            showErrorToastRes(R.string.register_validate_privacy_agreement);
            hideKeyboard(mPrivacyCb);
            return;
        }
        showDialog(getString(R.string.logining));
        if (XpcApplication.getInstance().getTencent().isSessionValid())
            XpcApplication.getInstance().getTencent().logout(this);
        XpcApplication.getInstance().getTencent().login(RegisterActivity.this, "get_user_info", this);
    }

    /**
     * Starts WeChat authorization with the user info scope after the privacy check; this method
     * returns at once and the flow continues in onEvent when the outcome is posted.
     */
    public void wechatLogin(View view) {
        if (!mPrivacyCb.isChecked()) {
            showErrorToastRes(R.string.register_validate_privacy_agreement);
            hideKeyboard(mPrivacyCb);
            return;
        }
        showDialog(getString(R.string.logining));
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        XpcApplication.getInstance().weixinApi.sendReq(req);
    }

    /**
     * Ends QQ sign-in with the SDK's message and code in the toast.
     */
    @Override
    public void onError(UiError uiError) {
        dismissDialog();
        showToast(getString(R.string.third_login_error)+","+uiError.errorMessage+"["+uiError.errorCode+"]");
    }

    @Override
    public void onWarning(int i) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Creates the AccountApi with this activity as its callback, which every request method
     * depends on, then wires the four focus listeners. Each listener, on gaining focus, restores
     * the last accepted value (replacing any prompt shown there) and, on losing focus, either
     * accepts the text or clears the stored value and shows the prompt in error colour.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loginPresenter = new AccountApi(this);

        mNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mNameLl.setBackgroundResource(R.drawable.bt_bg_selected);
                    mNameEt.setText(userName);
                    mNameEt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.edit_input));
                    if (TextUtils.isEmpty(userName))
                        updateInputIcon(mNameIv, false, false);
                } else {
                    // Any non-empty name is accepted here; the full rules are applied by
                    // AccountValidator on submit.
                    if (!TextUtils.isEmpty(mNameEt.getText().toString())) {
                        userName = mNameEt.getText().toString();
                        mNameLl.setBackgroundResource(R.drawable.bt_bg_unselected);
                        updateInputIcon(mNameIv, false, true);
                    } else {
                        userName = "";
                        updateInputIcon(mNameIv, true, true);
                        mNameLl.setBackgroundResource(R.drawable.selector_edit_bg_error);
                        mNameEt.setText(R.string.register_validate_account);
                        mNameEt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.edit_error));
                    }
                }
            }
        });

        mPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPasswordLl.setBackgroundResource(R.drawable.bt_bg_selected);
                    mPasswordEt.setText(password);
                    mPasswordEt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.edit_input));
                    if (TextUtils.isEmpty(password))
                        updateInputIcon(mPasswordIv, false, false);
                    else {
                        mPasswordEt.setInputType(129);
                    }
                } else {
                    // Accepted passwords are 6 to 20 letters or digits: abc12 fails on length,
                    // abc_123 on the underscore, abc123 passes.
                    if (!TextUtils.isEmpty(mPasswordEt.getText().toString()) && mPasswordEt.getText().toString().length() >= 6 && mPasswordEt.getText().toString().length() <= 20 && mPasswordEt.getText().toString().matches("[A-Za-z0-9]+")) {
                        mPasswordLl.setBackgroundResource(R.drawable.bt_bg_unselected);
                        password = mPasswordEt.getText().toString();
                        mPasswordEt.setInputType(129);
                        updateInputIcon(mPasswordIv, false, true);
                    } else {
                        password = "";
                        updateInputIcon(mPasswordIv, true, true);
                        mPasswordLl.setBackgroundResource(R.drawable.selector_edit_bg_error);
                        // A rejected password switches to plain text input and a visible
                        // transformation so the prompt written next reads as text rather than
                        // dots.
                        mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT);
                        mPasswordEt.setText(R.string.register_validate_password_invalid);
                        mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        passwordValid = false;
                        mPasswordEt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.edit_error));
                    }
                }
            }
        });

        mEmailEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEmailLl.setBackgroundResource(R.drawable.bt_bg_selected);
                    mEmailEt.setText(email);
                    mEmailEt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.edit_input));
                    // On focus the icon shows only for a non-empty, valid address; the error icon
                    // is never shown while the field has focus.
                    if (TextUtils.isEmpty(mEmailEt.getText().toString()) || !StringUtils.isValidEmail(mEmailEt.getText().toString()))
                        updateInputIcon(mEmailIv, false, false);
                    else
                        updateInputIcon(mEmailIv, false, true);
                } else {
                    // StringUtils.isValidEmail decides acceptance; a rejected address clears the
                    // stored email and leaves the prompt text in the field.
                    if (!TextUtils.isEmpty(mEmailEt.getText().toString()) && StringUtils.isValidEmail(mEmailEt.getText().toString())) {
                        email = mEmailEt.getText().toString();
                        mEmailLl.setBackgroundResource(R.drawable.bt_bg_unselected);
                        updateInputIcon(mEmailIv, false, true);
                    } else {
                        email = "";
                        updateInputIcon(mEmailIv, true, true);
                        mEmailLl.setBackgroundResource(R.drawable.selector_edit_bg_error);
                        mEmailEt.setText(R.string.hint_input_email);
                        mEmailEt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.edit_error));
                    }
                }
            }
        });

        mCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCodeLl.setBackgroundResource(R.drawable.bt_bg_selected);
                    mCodeEt.setText(verifyCode);
                    mCodeEt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.edit_input));
                    if (TextUtils.isEmpty(mCodeEt.getText().toString()))
                        updateInputIcon(mCodeIv, false, false);
                    else
                        updateInputIcon(mCodeIv, false, true);
                } else {
                    // Any non-empty code is accepted here; only the server's check started from
                    // goGuide decides whether it is right.
                    if (!TextUtils.isEmpty(mCodeEt.getText().toString())) {
                        verifyCode = mCodeEt.getText().toString();
                        mCodeLl.setBackgroundResource(R.drawable.bt_bg_unselected);
                        updateInputIcon(mCodeIv, false, true);
                    } else {
                        verifyCode = "";
                        updateInputIcon(mCodeIv, true, true);
                        mCodeLl.setBackgroundResource(R.drawable.selector_edit_bg_error);
                        mCodeEt.setText(R.string.hint_input_ver_code);
                        mCodeEt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.edit_error));
                    }
                }
            }
        });
    }
}
