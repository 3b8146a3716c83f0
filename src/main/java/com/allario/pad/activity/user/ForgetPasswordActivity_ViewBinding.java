/*
 * Binds the eight view fields of ForgetPasswordActivity to views found by id in a source view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source, and unbind works only once.
 */
package com.allario.pad.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allario.pad.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {

    private ForgetPasswordActivity target;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
        this.target = target;
        // Each lookup finds the view by id and casts it to the field's type; ButterKnife throws if
        // the view is absent or of another type, quoting the description in its message.
        target.mEmailLl = Utils.findRequiredViewAsType(source, R.id.rl_register_email, "field 'mEmailLl'", LinearLayout.class);
        target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'mEmailEt'", EditText.class);
        target.mCodeRl = Utils.findRequiredViewAsType(source, R.id.rl_register_email_code, "field 'mCodeRl'", LinearLayout.class);
        target.mCodeIv = Utils.findRequiredViewAsType(source, R.id.iv_register_code, "field 'mCodeIv'", ImageView.class);
        target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_vericode, "field 'mCodeEt'", EditText.class);
        target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mCodeTv'", TextView.class);
        target.mNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_forget_new_password, "field 'mNewPasswordEt'", EditText.class);
        target.mNewPasswordRl = Utils.findRequiredViewAsType(source, R.id.rl_forget_new_password, "field 'mNewPasswordRl'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // Because target is cleared first, any later unbind fails here instead of touching the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the released views.
        target.mEmailLl = null;
        target.mEmailEt = null;
        target.mCodeRl = null;
        target.mCodeIv = null;
        target.mCodeEt = null;
        target.mCodeTv = null;
        target.mNewPasswordEt = null;
        target.mNewPasswordRl = null;
    }
}
