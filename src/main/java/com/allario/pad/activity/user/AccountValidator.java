/*
 * Checks user-entered account, password, phone, email, verification-code and confirmation fields
 * for login, registration and password change. Each method runs its checks in a fixed order and
 * stops at the first failure. Most methods return the string resource id of that failure's
 * message, or -1 when every check passes. The two check methods instead show the message as a
 * toast through DialogHelper and return false, or true on success. The combined methods reuse
 * validateLogin, validatePhoneRegister or checkLoginInput for the shared fields before adding
 * their own checks, and no state is kept between calls.
 */
package com.allario.pad.activity.user;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.allario.pad.R;
import com.allario.pad.util.DialogHelper;
import com.allario.pad.util.StringUtils;

public class AccountValidator {

    /**
     * Checks the account first, then the old password, then the new password, and the first rule
     * that fails picks the returned id. The account must be 4 to 20 characters of letters, digits,
     * '-', '@' or '.'. Both passwords must be 6 to 20 letters or digits. Example: the account
     * "abc" fails the length-4 rule and returns register_validate_account_4 before any password is
     * looked at.
     */
    @StringRes
    public static int validateAccountPasswordUpdate(String account, String password, String newpassword) {
        // The patterns run before the empty checks, so every argument must be non-null. An empty
        // string fails the pattern because '+' needs at least one character, but the isEmpty check
        // below reports that case first.
        final boolean usernameMatch = account.matches("[A-Za-z0-9\\-\\@\\.]+");
        final boolean passwordMatch = password.matches("[A-Za-z0-9]+");
        final boolean newpasswordMatch = newpassword.matches("[A-Za-z0-9]+");
        if (TextUtils.isEmpty(account)) {
            return R.string.response_username_empty;//用户名不能为空
        }

        if (account.length() < 4) {
            return R.string.register_validate_account_4;//用户名长度不能小于4位
        }

        if (account.length() > 20) {
            return R.string.register_validate_account_20;//用户名长度不能大于20位
        }

        if (!usernameMatch) {
            return R.string.register_validate_account_invalid;//用户名不合法
        }

        if (TextUtils.isEmpty(password)) {
            return R.string.register_validate_password;//密码不能为空
        }

        if (password.length() < 6) {
            return R.string.register_validate_password_6;//密码长度不能小于6位
        }

        if (password.length() > 20) {
            return R.string.register_validate_password_20;//密码长度不能大于20位
        }

        if (!passwordMatch) {
            return R.string.register_validate_password_invalid;//密码不合法
        }

        if (TextUtils.isEmpty(newpassword)) {
            return R.string.update_password_validate_password_new;//新密码不能为空
        }

        if (newpassword.length() < 6) {
            return R.string.update_password_validate_password_new6;//新密码长度不能小于6位
        }

        if (newpassword.length() > 20) {
            return R.string.update_password_validate_password_new20;//新密码长度不能大于20位
        }

        if (!newpasswordMatch) {
            return R.string.update_password_validate_password_new_invalid;//新密码不合法
        }

        // -1 means every rule passed; callers such as validateAccountCode compare against it.
        return -1;

    }

    /**
     * Uses the same account and password rules, in the same order, as the first two stages of
     * validateAccountPasswordUpdate; validateAccountCode builds on it.
     */
    @StringRes
    public static int validateLogin(String name, String password) {
        final boolean usernameMatch = name.matches("[A-Za-z0-9\\-\\@\\.]+");
        final boolean passwordMatch = password.matches("[A-Za-z0-9]+");
        if (TextUtils.isEmpty(name)) {
            return R.string.response_username_empty;//用户名不能为空
        }

        if (name.length() < 4) {
            return R.string.register_validate_account_4;//用户名长度不能小于4位
        }

        if (name.length() > 20) {
            return R.string.register_validate_account_20;//用户名长度不能大于20位
        }

        if (!usernameMatch) {
            return R.string.register_validate_account_invalid;//用户名不合法
        }

        if (TextUtils.isEmpty(password)) {
            return R.string.register_validate_password;//密码不能为空
        }

        if (password.length() < 6) {
            return R.string.register_validate_password_6;//密码长度不能小于6位
        }

        if (password.length() > 20) {
            return R.string.register_validate_password_20;//密码长度不能大于20位
        }

        if (!passwordMatch) {
            return R.string.register_validate_password_invalid;//密码不合法
        }

        return -1;

    }

    /**
     * Applies the same rules as validateLogin but shows the first failure as a toast read from the
     * resource, which is why it needs a Context. An empty name shows register_validate_account
     * here, while validateLogin returns response_username_empty. checkRegisterConfirm calls this
     * first.
     */
    public static boolean checkLoginInput(Context context, String name, String password) {
        final boolean usernameMatch = name.matches("[A-Za-z0-9\\-\\@\\.]+");
        final boolean passwordMatch = password.matches("[A-Za-z0-9]+");
        if (TextUtils.isEmpty(name)) {
            DialogHelper.showToast(context, context.getString(R.string.register_validate_account));//用户名不能为空
            return false;
        }

        if (name.length() < 4) {
            DialogHelper.showToast(context, context.getString(R.string.register_validate_account_4));//用户名长度不能小于4位
            return false;
        }

        if (name.length() > 20) {
            DialogHelper.showToast(context, context.getString(R.string.register_validate_account_20));//用户名长度不能大于20位
            return false;
        }

        if (!usernameMatch) {
            DialogHelper.showToast(context, context.getString(R.string.register_validate_account_invalid));//用户名不合法
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            DialogHelper.showToast(context, context.getString(R.string.register_validate_password));//密码不能为空
            return false;
        }

        if (password.length() < 6) {
            DialogHelper.showToast(context, context.getString(R.string.register_validate_password_6));//密码长度不能小于6位
            return false;
        }

        if (password.length() > 20) {
            DialogHelper.showToast(context, context.getString(R.string.register_validate_password_20));//密码长度不能大于20位
            return false;
        }

        if (!passwordMatch) {
            DialogHelper.showToast(context, context.getString(R.string.register_validate_password_invalid));//密码不合法
            return false;
        }

        return true;

    }

    /**
     * The phone must be present and accepted by StringUtils.isValidMobile. The name only has to be
     * non-empty, with no length or pattern rule. The password rules follow, and age is checked
     * last. Any negative age is rejected and zero passes. Example: a valid phone, name "x",
     * password "abc123" and age -1 return age_is_empty.
     */
    @StringRes
    public static int validateRegisterInfo(String name, String password, int age, String phone) {
        final boolean usernameMatch = phone.matches("[A-Za-z0-9\\-\\@\\.]+");
        final boolean passwordMatch = password.matches("[A-Za-z0-9]+");
        if (TextUtils.isEmpty(phone)) {
            return R.string.register_input_regiter_phone;//手机号不能为空
        }
        if (!StringUtils.isValidMobile(phone)) {
            return R.string.register_user_input_phone_error;//联系方式不合法
        }

        if (TextUtils.isEmpty(name)) {
            return R.string.response_name_is_empty;//用户名不能为空
        }

        if (TextUtils.isEmpty(password)) {
            return R.string.register_validate_password;//密码不能为空
        }

        if (password.length() < 6) {
            return R.string.register_validate_password_6;//密码长度不能小于6位
        }

        if (password.length() > 20) {
            return R.string.register_validate_password_20;//密码长度不能大于20位
        }

        if (!passwordMatch) {
            return R.string.register_validate_password_invalid;//密码不合法
        }

        if (age < 0) {
            return R.string.age_is_empty;//年龄不能为空
        }

        return -1;
    }

    /**
     * Checks run in this order: phone, verification code (non-empty only), then the password
     * rules. validateRegisterConfirm reuses this method with its account as the phone.
     */
    @StringRes
    //手机注册验证
    public static int validatePhoneRegister(String phone, String vcode, String password) {
        final boolean usernameMatch = phone.matches("[A-Za-z0-9\\-\\@\\.]+");
        final boolean passwordMatch = password.matches("[A-Za-z0-9]+");
        if (TextUtils.isEmpty(phone)) {
            return R.string.register_input_regiter_phone;//手机号不能为空
        }
        if (!StringUtils.isValidMobile(phone)) {
            return R.string.register_user_input_phone_error;//联系方式不合法
        }

        if (TextUtils.isEmpty(vcode)) {
            return R.string.register_validate_code;//验证码不能为空
        }

        if (TextUtils.isEmpty(password)) {
            return R.string.register_validate_password;//密码不能为空
        }

        if (password.length() < 6) {
            return R.string.register_validate_password_6;//密码长度不能小于6位
        }

        if (password.length() > 20) {
            return R.string.register_validate_password_20;//密码长度不能大于20位
        }

        if (!passwordMatch) {
            return R.string.register_validate_password_invalid;//密码不合法
        }
        return -1;
    }

    /**
     * The email is checked first with StringUtils.isValidEmail, then the name for non-empty, then
     * the password rules. The verification code comes last, so an empty code is reported only once
     * every other field passes.
     */
    @StringRes
    //邮箱注册验证
    public static int validateEmailRegister(String name, String password, String email, String strVcode) {
        final boolean usernameMatch = email.matches("[A-Za-z0-9\\-\\@\\.]+");
        final boolean passwordMatch = password.matches("[A-Za-z0-9]+");
        if (TextUtils.isEmpty(email)) {
            return R.string.hint_input_email;//邮箱不能为空
        }
        if (!StringUtils.isValidEmail(email)) {
            return R.string.user_info_email_form_error;//邮箱格式不合法
        }

        if (TextUtils.isEmpty(name)) {
            return R.string.response_name_is_empty;//用户名不能为空
        }

        if (TextUtils.isEmpty(password)) {
            return R.string.register_validate_password;//密码不能为空
        }

        if (password.length() < 6) {
            return R.string.register_validate_password_6;//密码长度不能小于6位
        }

        if (password.length() > 20) {
            return R.string.register_validate_password_20;//密码长度不能大于20位
        }

        if (!passwordMatch) {
            return R.string.register_validate_password_invalid;//密码不合法
        }

        if (TextUtils.isEmpty(strVcode)) {
            return R.string.register_user_validate_vericode_isempty;//验证码不能为空
        }
        return -1;
    }

    /**
     * Runs validateLogin first and only then checks the code, so a bad password is reported ahead
     * of a missing code. Returns -1 only when both stages pass.
     */
    public static int validateAccountCode(String account, String code, String password) {
        final int accountResult = validateLogin(account, password);
        if (-1 != accountResult) {
            return accountResult;
        }

        if (TextUtils.isEmpty(code)) {
            return R.string.register_validate_code;//验证码不能为空
        }

        return -1;
    }


    /**
     * Applies the phone-registration rules to account, then requires a non-empty confirmation
     * equal to password. TextUtils.equals compares content: "abc123" matches "abc123", while
     * "abc124" returns register_validate_confim_password_uniformity.
     */
    public static int validateRegisterConfirm(String account, String code, String password, String confirm_password) {
        final int accountResult = validatePhoneRegister(account, code, password);
        if (-1 != accountResult) {
            return accountResult;
        }

        if (TextUtils.isEmpty(confirm_password)) {
            return R.string.register_validate_confim_password;//确认密码不能为空
        }
        if (!TextUtils.equals(password, confirm_password)) {
            return R.string.register_validate_confim_password_uniformity;//确认密码与密码不一致
        }

        return -1;

    }

    /**
     * Reports by toast and uses checkLoginInput's 4-to-20-character account rules rather than the
     * phone rules, followed by the same confirmation checks. Returns false on the first failure,
     * after its toast has been shown.
     */
    public static boolean checkRegisterConfirm(Context context,String account, String password, String confirm_password) {
        if (!checkLoginInput(context,account, password)) {
            return false;
        }

        if (TextUtils.isEmpty(confirm_password)) {
            DialogHelper.showToast(context,context.getString(R.string.register_validate_confim_password));//确认密码不能为空
            return false;
        }
        if (!TextUtils.equals(password, confirm_password)) {
            DialogHelper.showToast(context,context.getString(R.string.register_validate_confim_password_uniformity));//确认密码与密码不一致
            return false;
        }

        return true;

    }

    /**
     * Uses the same password rules as validateAccountPasswordUpdate, without the account checks.
     * The current password is fully validated before the new one is looked at.
     */
    @StringRes
    public static int validatePasswordUpdate(String account, String password, String newpassword) {
        final boolean passwordMatch = password.matches("[A-Za-z0-9]+");
        final boolean newpasswordMatch = newpassword.matches("[A-Za-z0-9]+");

        if (TextUtils.isEmpty(password)) {
            return R.string.register_validate_password;//密码不能为空
        }

        if (password.length() < 6) {
            return R.string.register_validate_password_6;//密码长度不能小于6位
        }

        if (password.length() > 20) {
            return R.string.register_validate_password_20;//密码长度不能大于20位
        }

        if (!passwordMatch) {
            return R.string.register_validate_password_invalid;//密码不合法
        }

        if (TextUtils.isEmpty(newpassword)) {
            return R.string.update_password_validate_password_new;//新密码不能为空
        }

        if (newpassword.length() < 6) {
            return R.string.update_password_validate_password_new6;//新密码长度不能小于6位
        }

        if (newpassword.length() > 20) {
            return R.string.update_password_validate_password_new20;//新密码长度不能大于20位
        }

        if (!newpasswordMatch) {
            return R.string.update_password_validate_password_new_invalid;//新密码不合法
        }

        return -1;

    }
}
