/*
 * Lets a signed-in user fill in a phone or email, age and sex, then writes them onto the stored
 * account record. initData prefills the name from the application's username and attaches a focus
 * listener that validates the phone field. The two dialog methods store age and sex as list
 * indices, with -1 meaning not chosen yet, and restyle their rows when the dialog is dismissed.
 * goGuide reads those shared fields, rejects a missing age or sex, updates the UserInfo found by
 * account and hands it to saveAndFinish. A ringtone player, if one is set, plays on resume and is
 * stopped on destroy.
 */
package com.allario.pad.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AsyncPlayer;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.SplashActivity;
import com.allario.pad.base.BaseAppPresenterActivity;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.util.StringUtils;
import com.allario.pad.util.UserPrefs;
import com.allario.pad.views.dialog.FullWidthDialog;
import com.allario.pad.views.wheel.ArrayWheelAdapter;
import com.allario.pad.views.wheel.ScreenInfo;
import com.allario.pad.views.wheel.WheelView;

public class UserInfoCompleteActivity extends BaseAppPresenterActivity {
    @BindView(R.id.et_complete_user_info_name)
    EditText mNameEt;
    @BindView(R.id.et_complete_user_info_phone)
    EditText mPhoneEt;
    @BindView(R.id.tv_complete_user_info_age)
    TextView mAgeTv;
    @BindView(R.id.tv_complete_user_info_sex)
    TextView mSexTv;

    @BindView(R.id.rl_complete_user_info_phone)
    LinearLayout mPhoneLl;
    @BindView(R.id.rl_complete_user_info_age)
    LinearLayout mAgeLl;
    @BindView(R.id.rl_complete_user_info_sex)
    LinearLayout mSexLl;

    @BindView(R.id.iv_complete_user_info_phone)
    ImageView mPhoneIv;
    @BindView(R.id.iv_complete_user_info_age)
    ImageView mAgeIv;
    @BindView(R.id.iv_complete_user_info_sex)
    ImageView mSexIv;
    @BindView(R.id.iv_complete_user_info_name)
    ImageView mNameIv;

    /**
     * Holds the last phone or email that passed validation when the field lost focus; it is reset
     * to empty when validation fails.
     */
    String phone = "";
    /**
     * Account name from the application, used both to prefill the name field and to look up the
     * record in goGuide.
     */
    String account = "";
    /**
     * Index into the age_period array chosen in the age dialog; it stays -1 until a choice is
     * confirmed, and goGuide treats -1 as missing.
     */
    int age = -1;
    /**
     * Position of the checked radio button in the sex dialog, 0 for the first and 1 for the
     * second; it stays -1 until a choice is confirmed.
     */
    int sex = -1;
    public AsyncPlayer ringtonePlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_user_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The name row starts with the check icon because the field is filled from the account.
        updateStatusIcon(mNameIv, false, true);
        account = XpcApplication.getInstance().getUsername();
        mNameEt.setText(account);
        mPhoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On gaining focus the stored valid value is restored, which replaces any error
                // prompt left by the last focus loss. The icon is hidden when the restored value
                // is empty or fails the check.
                if (hasFocus) {
                    mPhoneLl.setBackgroundResource(R.drawable.bt_bg_selected);
                    mPhoneEt.setText(phone);
                    mPhoneEt.setTextColor(ContextCompat.getColor(UserInfoCompleteActivity.this, R.color.edit_input));

                    if (!TextUtils.isEmpty(mPhoneEt.getText().toString()) && StringUtils.isPhoneOrEmail(mPhoneEt.getText().toString())) {
                        updateStatusIcon(mPhoneIv, false, true);
                    } else {
                        updateStatusIcon(mPhoneIv, false, false);
                    }
                } else {
                    // On losing focus, a non-empty value that passes StringUtils.isPhoneOrEmail is
                    // kept in phone. Otherwise phone is emptied and the field shows the error
                    // prompt in the error colour until the next focus gain.
                    if (!TextUtils.isEmpty(mPhoneEt.getText().toString()) && StringUtils.isPhoneOrEmail(mPhoneEt.getText().toString())) {
                        phone = mPhoneEt.getText().toString();
                        mPhoneLl.setBackgroundResource(R.drawable.bt_bg_unselected);
                        updateStatusIcon(mPhoneIv, false, true);
                    } else {
                        phone = "";
                        updateStatusIcon(mPhoneIv, true, true);
                        mPhoneLl.setBackgroundResource(R.drawable.selector_edit_bg_error);
                        mPhoneEt.setText(R.string.register_user_input_phone_or_email_please);
                        mPhoneEt.setTextColor(ContextCompat.getColor(UserInfoCompleteActivity.this, R.color.edit_error));
                    }
                }
            }
        });
    }

    /**
     * Both the in-memory user info and the saved login info are updated before the screen closes.
     */
    private void saveAndFinish(UserInfo userInfo) {
        XpcApplication.getInstance().setUserInfo(userInfo);
        UserPrefs.setLoginInfo(userInfo);
        finish();
    }

    /**
     * required picks the error icon when true and the check icon when false, and it only matters
     * when visible is true. INVISIBLE keeps the icon's layout space, so the row does not shift.
     */
    private void updateStatusIcon(ImageView imageView, boolean required, boolean visible) {
        if (visible) {
            imageView.setVisibility(View.VISIBLE);
            if (required) {
                imageView.setImageResource(R.drawable.icon_input_error);
            } else {
                imageView.setImageResource(R.drawable.icon_input_true);
            }
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The player may not be set; any error from stop is caught and printed so onDestroy
            // still completes.
            if (null != ringtonePlayer) {
                ringtonePlayer.stop();
                ringtonePlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != ringtonePlayer) {
            // Builds an android.resource URI from this package name and a fixed numeric path
            // segment.
            String packagePath = "android.resource://" + getPackageName() + "/";

            Uri alert = Uri.parse(packagePath + "2131689533");
            // The sound plays only on Android M or newer, looping and with default audio
            // attributes; on older versions nothing plays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ringtonePlayer.play(this, alert, true, audioAttributes);
                }
            }
        }
    }


    /**
     * 保存补全的用户信息并关闭界面
     */
    public void goGuide(View view) {
        // If no phone was stored on focus loss, the current field text is used, unless it is the error prompt.
        if (TextUtils.isEmpty(phone) && !mPhoneEt.getText().toString().equals(getString(R.string.register_user_input_phone_or_email_please))) {
            phone = mPhoneEt.getText().toString();
        }
        // Age is checked before sex, so when both are missing only the age message appears. An
        // empty phone is not rejected and is saved as is.
        if (age == -1) {
            showToast(getString(R.string.age_is_empty));
            return;
        }
        if (sex == -1) {
            showToast(getString(R.string.sex_is_empty));
            return;
        }
        // The record is read again by account name; if none exists, nothing is saved and the
        // screen stays open.
        UserInfo userInfo = UserInfo.findItemByAccountDB(account);
        if (userInfo != null) {
            userInfo.setPhone(phone);
            userInfo.setAge(age);
            userInfo.setSex(sex);
            UserInfo.updateUserInfo(userInfo);
            saveAndFinish(userInfo);
        } else {
            showToast(R.string.account_abnormal);
        }
    }

    //返回
    public void goSplash(View view) {
        // Returns to the splash screen and removes this screen from the back stack.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    /**
     * 显示年龄选择弹框
     */
    public void showAgeChoiceDialog(View view) {
        final String[] ages = getResources().getStringArray(R.array.age_period);
        final FullWidthDialog dialog = new FullWidthDialog(this);
        dialog.setContentView(R.layout.dialog_common_single_wheel);
        TextView dialog_title = (TextView) dialog.getContentLayout().findViewById(R.id.dialog_title);
        dialog_title.setText(R.string.public_age);
        final WheelView wheelView = (WheelView) dialog.getContentLayout().findViewById(R.id.dialog_wheel);
        // The wheel shows five rows, wraps around at both ends, and starts at the first age entry
        // each time the dialog opens.
        wheelView.setVisibleItems(5);
        wheelView.setCyclic(true);
        ScreenInfo screenInfo = new ScreenInfo(this);
        // Text size is three percent of the screen height and the selected row is 3 larger: for a
        // height of 1200, 1200 / 100 * 3 gives 36 and the selected row gets 39.
        wheelView.selectedTextSize = (wheelView.textSize = screenInfo.getHeight() / 100 * 3) + 3;
        wheelView.setAdapter(new ArrayWheelAdapter<>(ages));
        wheelView.setCurrentItem(0);
        dialog.show();

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming stores the wheel position itself as age, so age is an index into
                // ages.
                age = wheelView.getCurrentItem();//返回选中条目
                mAgeTv.setText(ages[age]);
                dialog.cancel();
            }
        });
        /**
         * 关闭监听，设置必选状态样式
         */
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs after both cancel and submit. Cancelling before any choice marks the row
                // with the error style and text, while cancelling after an earlier choice keeps
                // the valid style.
                if (age < 0) {
                    updateStatusIcon(mAgeIv, true, true);
                    mAgeLl.setBackgroundResource(R.drawable.selector_edit_bg_error);
                    mAgeTv.setText(R.string.age_is_empty);
                    mAgeTv.setTextColor(ContextCompat.getColor(UserInfoCompleteActivity.this, R.color.edit_error));
                } else {
                    updateStatusIcon(mAgeIv, false, true);
                    mAgeLl.setBackgroundResource(R.drawable.selector_edit_bg);
                    mAgeTv.setTextColor(ContextCompat.getColor(UserInfoCompleteActivity.this, R.color.edit_input));
                }
            }
        });
    }


    /**
     * 显示性别选择弹框
     */
    public void showSexChoiceDialog(View view) {
        // The order must match the radio buttons in dialog_sex, because the checked child's
        // position indexes this array.
        final String[] sexes = {getString(R.string.public_sex_male), getString(R.string.public_sex_female)};
        final FullWidthDialog dialog = new FullWidthDialog(this);
        dialog.setContentView(R.layout.dialog_sex);
        TextView dialog_title = (TextView) dialog.getContentLayout().findViewById(R.id.dialog_title);
        dialog_title.setText(R.string.public_sex);
        final RadioGroup rg = (RadioGroup) dialog.getContentLayout().findViewById(R.id.rg_dialog_sex);
        dialog.show();
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans the group's children in order and takes the first checked one; every child
                // must be a RadioButton for the cast to succeed.
                int sexCount = rg.getChildCount();
                int index = -1;
                for (int i = 0; i < sexCount; i++) {
                    RadioButton radioButton = (RadioButton) rg.getChildAt(i);
                    if (radioButton.isChecked()) {
                        index = i;
                        break;
                    }
                }
                // With nothing checked, the dialog stays open and a toast asks for a choice.
                if (index != -1) {
                    sex = index;//返回选中条目
                    mSexTv.setText(sexes[index]);
                    dialog.cancel();
                } else {
                    showToast(R.string.sex_is_empty);
                }
            }
        });
        /**
         * 关闭监听，设置必选状态样式
         */
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Uses the same styling as the age dialog, chosen by whether sex is still -1.
                if (sex < 0) {
                    updateStatusIcon(mSexIv, true, true);
                    mSexLl.setBackgroundResource(R.drawable.selector_edit_bg_error);
                    mSexTv.setText(R.string.sex_is_empty);
                    mSexTv.setTextColor(ContextCompat.getColor(UserInfoCompleteActivity.this, R.color.edit_error));
                } else {
                    updateStatusIcon(mSexIv, false, true);
                    mSexLl.setBackgroundResource(R.drawable.selector_edit_bg);
                    mSexTv.setTextColor(ContextCompat.getColor(UserInfoCompleteActivity.this, R.color.edit_input));
                }
            }
        });
    }
}
