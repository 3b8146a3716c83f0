/*
 * Lets a user reset a forgotten password by email. The user requests a verification code, waits
 * out a 180-second resend lockout, then submits the email, a new password and the code.
 * getEmailCode and resetpassword validate the bound input fields and pass requests to an
 * AccountApi built in initData. Every reply comes back through onResponse, which tells the
 * requests apart by comparing serialNumber with string resource ids. The countdown works by
 * countdownHandler re-posting one MSG_COUNTDOWN message per second, and it shares countdownSeconds
 * and the mCodeTv label with getEmailCode and the send-code failure path.
 */
package com.allario.pad.activity.user;

import android.media.AsyncPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.AccountApi;
import app.http.ResponseCallback;
import app.util2.JsonUtils;

import butterknife.BindView;

import com.allario.frame.net.model.BaseResponse;
import com.allario.frame.ui.BasePresenterActivity;
import com.allario.pad.R;
import com.allario.pad.util.ClickGuard;
import com.allario.pad.util.DialogHelper;
import com.allario.pad.util.StringUtils;

public class ForgetPasswordActivity extends BasePresenterActivity implements ResponseCallback {

    public static final String TAG = ForgetPasswordActivity.class.getSimpleName();
    /**
     * The what value of the only message countdownHandler acts on; any other what value is
     * ignored.
     */
    private final static int MSG_COUNTDOWN = 101;
    @BindView(R.id.rl_register_email)
    LinearLayout mEmailLl;
    @BindView(R.id.et_register_email)
    EditText mEmailEt;
    @BindView(R.id.rl_register_email_code)
    LinearLayout mCodeRl;
    @BindView(R.id.iv_register_code)
    ImageView mCodeIv;
    @BindView(R.id.et_vericode)
    EditText mCodeEt;
    @BindView(R.id.tv_get_code)
    TextView mCodeTv;
    @BindView(R.id.et_forget_new_password)
    EditText mNewPasswordEt;
    @BindView(R.id.rl_forget_new_password)
    RelativeLayout mNewPasswordRl;
    public AsyncPlayer asyncPlayer = null;
    AccountApi accountApi;
    /**
     * Trimmed address from the last code request, kept so the success toast in onResponse can name
     * it.
     */
    String email;
    /**
     * Seconds left before the get-code label is enabled again; set back to 180 whenever a
     * countdown starts, ends or is cancelled.
     */
    private int countdownSeconds = 60 * 3;
    /**
     * Each tick lowers countdownSeconds by one, shows it with the seconds suffix and posts the
     * next tick one second later; the tick that finds zero restores 180 and re-enables the label
     * instead. From 180, the label reads 179 after one second and 0 after 180 seconds, and it is
     * enabled again at about 181 seconds.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                if (countdownSeconds == 0) {
                    countdownSeconds = 60 * 3;
                    mCodeTv.setEnabled(true);
                    mCodeTv.setText(getString(R.string.register_get_code));
                } else {
                    countdownSeconds--;
                    // Removing any queued tick first leaves exactly one pending message, so the
                    // count never runs faster than once a second.
                    countdownHandler.removeMessages(MSG_COUNTDOWN);
                    countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1 * 1000);
                    mCodeTv.setText(countdownSeconds + getString(R.string.public_sceond));
                }
            }
        }
    };

    @Override
    public void onResponse(int state, Object result, int serialNumber, int method) {
        // Stays empty unless the server answered with a nonzero code, so in every other failure
        // the toast shows only the state in brackets.
        String message = "";
        if (serialNumber == R.string.url_reset_pwd) {
            try {
                dismissDialog();
                // A nonzero state skips parsing, and a parse exception is caught; both fall
                // through to the failure toast below.
                if (state == 0) {
                    BaseResponse res = JsonUtils.parseObject(result.toString(), BaseResponse.class);
                    if (res != null) {
                        if (res.getCode() == 0) {
                            showToast(getString(R.string.reset_password_success));
                            finish();
                            // Returning here keeps the failure toast from also showing after a
                            // successful reset.
                            return;
                        }
                        message = res.getMsg();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            showToast(getString(R.string.reset_password_fail) + "[" + state + "]," + message);
        } else if (serialNumber == R.string.url_email_code) {//send code
            String serverMsg = "";
            try {
                dismissDialog();
                if (state == 0) {
                    BaseResponse res = JsonUtils.parseObject(result.toString(), BaseResponse.class);
                    if (res != null) {
                        if (res.getCode() == 0) {

                            showToast(getString(R.string.register_user_identifying_code_has_sent_to) + email + "," + getString(R.string.register_user_check_please));
                            // On success the countdown started by getEmailCode keeps running.
                            return;
                        }
                        serverMsg = res.getMsg();
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Any failure cancels the countdown and re-enables the label at once, so the user can
            // ask for a new code without waiting.
            countdownHandler.removeMessages(MSG_COUNTDOWN);
            countdownSeconds = 60 * 3;
            mCodeTv.setEnabled(true);
            mCodeTv.setText(getString(R.string.register_get_code));
            showToast(getString(R.string.register_user_vericode_sent_fail) + "[" + state + "]," + serverMsg);
        } else if (serialNumber == R.string.url_email_check_code) {//check email code
            // Only a failed check gives feedback; state 0 is accepted without a message.
            if (state == 0) {
                return;
            }
            try {
                showToast(getString(R.string.response_code_invalid) + "[" + state + "]");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void getEmailCode(View view) {
        // Fast repeated taps on the get-code label are dropped before any request is sent or
        // countdown started.
        if (ClickGuard.isFastDoubleClickOn(R.id.tv_get_code)) {
            return;
        }
        // The trimmed check also rejects input made only of whitespace.
        if (!TextUtils.isEmpty(mEmailEt.getText()) && !TextUtils.isEmpty(mEmailEt.getText().toString()) && !TextUtils.isEmpty(mEmailEt.getText().toString().trim())) {
            email = mEmailEt.getText().toString().trim();
            accountApi.sendEmailCode(email, "resetpwd");
            // The label is disabled at once, but its text only changes when the first tick arrives
            // a second later.
            mCodeTv.setEnabled(false);
            countdownSeconds = 60 * 3;
            countdownHandler.removeMessages(MSG_COUNTDOWN);
            countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1 * 1000);
        } else {
            showToast(R.string.hint_input_email);
        }
    }

    public void goLoginNoModify(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the handler stops updating views of a destroyed activity.
        if (countdownHandler != null)
            countdownHandler.removeMessages(MSG_COUNTDOWN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and routed to the exit dialog instead of closing the screen; other keys
        // keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogHelper.showExitDialog(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void goForget(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    /**
     * Checks run in order and stop at the first failure: email not blank, email format valid
     * (checked on the untrimmed text), password not blank, trimmed password 6 to 20 characters,
     * code not blank. Only then are the trimmed values sent, and the outcome is reported in
     * onResponse.
     */
    public void resetpassword(View view) {
        //检查用户名格式
        if (TextUtils.isEmpty(mEmailEt.getText()) || TextUtils.isEmpty(mEmailEt.getText().toString()) || TextUtils.isEmpty(mEmailEt.getText().toString().trim())) {
            showErrorToastRes(R.string.hint_input_email);
            return;
        }else{
            if (!StringUtils.isValidEmail(mEmailEt.getText().toString())) {
                showErrorToastRes(R.string.response_email_is_invalid);
                return;
            }
        }
        if (TextUtils.isEmpty(mNewPasswordEt.getText()) || TextUtils.isEmpty(mNewPasswordEt.getText().toString()) || TextUtils.isEmpty(mNewPasswordEt.getText().toString().trim())) {
            showErrorToastRes(R.string.hint_input_password);
            return;
        }
        // Length is measured after trimming: "  abc123  " counts as 6 and passes, while "abc12"
        // fails.
        if (mNewPasswordEt.getText().toString().trim().length() < 6 || mNewPasswordEt.getText().toString().trim().length() > 20) {
            showErrorToastRes(R.string.register_validate_password_invalid);
            return;
        }
        if (TextUtils.isEmpty(mCodeEt.getText()) || TextUtils.isEmpty(mCodeEt.getText().toString()) || TextUtils.isEmpty(mCodeEt.getText().toString().trim())) {
            showErrorToastRes(R.string.hint_input_ver_code);
            return;
        }
        accountApi.resetPassword(mEmailEt.getText().toString().trim(), mNewPasswordEt.getText().toString().trim(), mCodeEt.getText().toString().trim());
    }

    @Override
    protected void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This activity is passed in as the ResponseCallback. accountApi is assigned only here, so
        // getEmailCode and resetpassword rely on initData having run.
        accountApi = new AccountApi(this);
        // Each of the three focus listeners switches its field's container between the selected
        // and unselected backgrounds.
        mEmailEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEmailLl.setBackgroundResource(R.drawable.bt_bg_selected);
                } else {
                    mEmailLl.setBackgroundResource(R.drawable.bt_bg_unselected);
                }
            }
        });
        mCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCodeRl.setBackgroundResource(R.drawable.bt_bg_selected);
                } else {
                    mCodeRl.setBackgroundResource(R.drawable.bt_bg_unselected);
                }
            }
        });
        mNewPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mNewPasswordRl.setBackgroundResource(R.drawable.bt_bg_selected);
                } else {
                    mNewPasswordRl.setBackgroundResource(R.drawable.bt_bg_unselected);
                }
            }
        });
    }

}
